/*
 * Shows each message it receives as a short Snackbar anchored on the activity's root layout.
 */
package app.campaign

import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

class MessageSnackbarHandler(private val activity : CampaignLinkActivity) : (String) -> Unit {
	override fun invoke(message : String) {
		showSnackbar(activity.binding.rootLayout, message, Snackbar.LENGTH_SHORT)
	}
}
