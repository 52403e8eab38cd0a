/*
 * Posts each boolean it receives to the fragment's main view model loading event, wrapped in a new
 * Event.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event

class BooleanEventPoster(@JvmField val fragment: CampaignFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.mainViewModel.loadingEvent.postValue(Event(value))
    }
}
