/*
 * When true arrives, asks the main view model to fetch the user account info; false does nothing.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignFragment

class ReloadTrigger(@JvmField val fragment: CampaignFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) fragment.mainViewModel.fetchUserAccountInfo()
    }
}
