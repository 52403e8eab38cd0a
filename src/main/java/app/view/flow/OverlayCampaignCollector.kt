/*
 * Collects the ViewModel's refresh stream and passes each successful campaign to the fragment for
 * display, while an error both shows the fragment's error state and navigates to the main screen;
 * loading states are ignored.
 */
package app.view.flow

import app.data.Resource
import app.ui.openMain
import com.velnonor.sub4sub.screens.view.ViewFragment
import kotlinx.coroutines.CoroutineScope

class OverlayCampaignCollector(private val fragment: ViewFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.refreshStateLive.collect { refreshState ->
            when (refreshState) {
                is Resource.Loading -> {
                    // Nothing to do while loading
                }
                is Resource.Success -> {
                    fragment.showCampaign(refreshState.data)
                }
                is Resource.Error -> {
                    // The error state is shown before leaving the screen.
                    fragment.showErrorState(refreshState.error)
                    openMain(fragment.requireActivity())
                }
            }
        }
    }
}
