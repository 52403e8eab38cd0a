/*
 * Pushes an offer pack Resource into BoostViewModel state; assign products before publish, or the
 * lateinit read throws.
 */
package app.oblatra

import app.data.Resource
import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.velnonor.sub4sub.screens.purchase.boost.BoostViewModel

class FetchOblaTra(private val viewModel: BoostViewModel) {
    lateinit var products: Resource<List<OfferPackData>>
    fun publish() {
        viewModel.mutableState.value = products
    }
}
