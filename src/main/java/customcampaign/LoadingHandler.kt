/*
 * Shows the custom campaign screen's progress indicator while given true; false makes it
 * INVISIBLE, which keeps its layout space.
 */
package customcampaign

import android.view.View
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

class LoadingHandler(private val activity: CustomCampaignActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }
}
