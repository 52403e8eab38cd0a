/*
 * Turns each result state of a campaign action into updates to the main view model's loading flag,
 * plus follow-up calls.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event
import app.data.Result

class ResultStateHandler(@JvmField val fragment: CampaignFragment) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        with(fragment) {
            when (result) {
                is Result.LoadingState -> {
                    mainViewModel.setLoading(true)
                }
                is Result.Success<*> -> {
                    // Success clears loading, then refreshes the account info and reloads the
                    // campaign list.
                    mainViewModel.setLoading(false)
                    mainViewModel.fetchUserAccountInfo()
                    viewModel.getCampaignList()
                }
                is Result.Failure -> {
                    // Failure clears loading and posts the exception message as an error; any
                    // other result type is ignored.
                    mainViewModel.setLoading(false)
                    mainViewModel.errorEvent.postValue(Event("${result.exception.message}"))
                }
                else -> {}
            }
        }
    }
}
