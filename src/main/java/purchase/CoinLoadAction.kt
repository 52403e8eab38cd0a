/*
 * Restarts coin offer loading for a CoinPurchaseFragment, as a function object taking a product
 * list.
 */
package purchase

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import app.data.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CoinLoadAction(private val fragment: CoinPurchaseFragment) :
    Function1<List<ProductDetails>, Unit> {
    override fun invoke(productDetails: List<ProductDetails>) {
        // Loading is set first, then every emission of coinOffers overwrites the state within the
        // view model's scope.
        fragment.coinViewModel.mutableState.value = Resource.Loading()
        fragment.coinViewModel.repository.coinOffers()  //Fetching coin offers using this flow
            .onEach { fragment.coinViewModel.mutableState.value = it }
            .launchIn(fragment.coinViewModel.viewModelScope)
    }
}
