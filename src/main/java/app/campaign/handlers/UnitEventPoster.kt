/*
 * Each call posts a new unauthorized Event to the main view model and ignores its Unit argument.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event

class UnitEventPoster(@JvmField val fragment: CampaignFragment) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        fragment.mainViewModel.unauthorizedEvent.postValue(Event(Unit))
    }
}
