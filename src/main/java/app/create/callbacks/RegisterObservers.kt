/*
 * Suspends while collecting purchasesState for as long as the calling coroutine runs. A Success
 * with data stores the offers and repopulates them for the current source; errors and other states
 * are ignored.
 */
package app.create.callbacks

import app.data.Resource
import com.velnonor.sub4sub.screens.create.CreateActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun CreateActivity.registerObservers() = viewModel.purchasesState.collectLatest { it ->
    when (it) {
        is Resource.Success -> {
            // collectLatest cancels an unfinished block when a newer state arrives; a Success with
            // null data changes nothing.
            it.data?.let {
                coinOffers = it
                populateOffers(source)
            }
        }
        is Resource.Error -> {}
        else -> {}
    }
}
