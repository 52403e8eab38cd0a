/*
 * Callback that ignores its Unit argument and starts Google sign-in on the given activity.
 */
package app.campaign

import app.ui.signInWithGoogle
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

class LinkScreenAction(private val activity: CampaignLinkActivity) : (Unit) -> Unit {
	override fun invoke(unit: Unit) {
		activity.signInWithGoogle()
	}
}
