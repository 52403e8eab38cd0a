/*
 * Collects a CoinPurchaseFragment's coin state and fills its coin adapter with packs sorted by
 * quantity on each Success that carries data.
 */
package purchase

import android.view.View
import app.data.Resource
import kotlinx.coroutines.flow.collectLatest

class CoinStateObserver(private val fragment: CoinPurchaseFragment) {
    /**
     * Suspends for as long as the collection lasts and returns only when it ends or its coroutine
     * is cancelled.
     */
    suspend operator fun invoke() {
        fragment.coinViewModel.state.collectLatest {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    it.data?.let { list ->
                        try {
                            fragment.binding.progressBar.visibility = View.GONE
                            fragment.coinAdapter.items = list.sortedBy {   //Sorting coin pack according to their quantity
                                    pack -> pack.quantity
                            }
                            // The item list is replaced wholesale, so the whole data set is
                            // redrawn.
                            fragment.coinAdapter.notifyDataSetChanged()
                            fragment.binding.progressBar.visibility = View.INVISIBLE

                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                is Resource.Error -> {

                }
            }
        }

    }
}
