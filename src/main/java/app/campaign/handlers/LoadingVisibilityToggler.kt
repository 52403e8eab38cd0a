/*
 * Switches between the refresh layout and the no-content view. True shows the refresh layout and
 * false shows the no-content view, so after each call exactly one of them is visible.
 */
package app.campaign.handlers

import android.view.View
import com.velnonor.sub4sub.screens.campaign.CampaignFragment

class LoadingVisibilityToggler(@JvmField val fragment: CampaignFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        with(fragment) {
            if (value) {
                binding!!.layoutNoContent.root.visibility = View.INVISIBLE
                binding!!.refresh.visibility = View.VISIBLE
            } else {
                binding!!.layoutNoContent.root.visibility = View.VISIBLE
                binding!!.refresh.visibility = View.INVISIBLE
            }
        }
    }
}
