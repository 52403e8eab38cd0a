/*
 * Collects the claim state for a ViewFragment, pushing the claimed user's coins and user record
 * into the fragment and shared main view model, with toasts for either outcome.
 */
package app.view.flow

import app.data.Event
import app.data.Resource
import app.ui.showToast
import app.view.finder.Flows
import com.velnonor.sub4sub.screens.view.ViewFragment
import com.tubeforces.sub4sub.R

class ClaimFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.claimState) { state ->
            if (state is Resource.Success) {
                val data = state.data
                // A success carrying null data is dropped silently, with no coin update, event or
                // toast.
                if (data != null) {
                    fragment.userCoins = data.billingProfile.coins
                    // Setting userEvent shares the updated user with other observers of the main
                    // view model.
                    fragment.mainViewModel.userEvent.value = data
                    fragment.context?.showToast(fragment.getString(R.string.msg_claimed_success))
                }
            } else if (state is Resource.Error) {
                fragment.context?.showToast(fragment.getString(R.string.msg_claimed_error))
            }
        }
    }
}
