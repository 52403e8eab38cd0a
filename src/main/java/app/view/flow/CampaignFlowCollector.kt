/*
 * Routes the view model's campaign state into the ViewFragment: success shows the campaign.
 */
package app.view.flow

import app.data.Resource
import app.view.finder.Flows
import com.velnonor.sub4sub.screens.view.ViewFragment

class CampaignFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.campaignStateLive) { state ->
            if (state is Resource.Success) {
                fragment.showCampaign(state.data)
            } else if (state is Resource.Error) {
                // Errors hand the resource's error object to the fragment's error display.
                fragment.showErrorState(state.error)
            }
        }
    }
}
