/*
 * Handles a message from a refresh by first stopping the refresh spinner, then posting the text to
 * the main view model's error event.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event

class RefreshResultHandler(@JvmField val fragment: CampaignFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        with(fragment) {
            binding!!.refresh.isRefreshing = false
            mainViewModel.errorEvent.postValue(Event(value))
        }
    }
}
