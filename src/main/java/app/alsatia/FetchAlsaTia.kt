/*
 * Pushes a coin product Resource into CoinViewModel state; assign products before publish, or the
 * lateinit read throws.
 */
package app.alsatia

import app.data.Resource
import com.velnonor.sub4sub.domain.entities.CoinData
import com.velnonor.sub4sub.screens.purchase.coin.CoinViewModel

class FetchAlsaTia(private val viewModel: CoinViewModel) {
    lateinit var products: Resource<List<CoinData>?>
    fun publish() {
        viewModel.mutableState.value = products
    }
}
