/*
 * Collects the view model's action state for a ViewFragment, passing successful results to its
 * reward handler and toasting a generic error on failure.
 */
package app.view.flow

import app.data.Resource
import app.ui.showToast
import app.view.finder.Flows
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.screens.view.ViewFragment
import com.tubeforces.sub4sub.R

class ActionFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.actionState) { state ->
            if (state is Resource.Success) {
                // The payload is cast unchecked, so a non-CampaignActionResponse payload throws
                // here.
                fragment.handleRewardResponse(state.data as CampaignActionResponse)
            } else if (state is Resource.Error) {
                fragment.context?.showToast(fragment.getString(R.string.msg_unexpected_error))
            }
        }
    }
}
