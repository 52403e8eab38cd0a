/*
 * Shows the progress bar while loading, otherwise makes it INVISIBLE, which keeps its layout space
 * unlike GONE.
 */
package app.campaign

import android.view.View
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

class ProgressVisibilityHandler(private val activity : CampaignLinkActivity) : (Boolean) -> Unit {
	override fun invoke(loading : Boolean) {
		if (loading) {
			activity.binding.progressBar.visibility = View.VISIBLE
		} else {
			activity.binding.progressBar.visibility = View.INVISIBLE
		}
	}
}
