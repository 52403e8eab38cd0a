/*
 * Stores the received User on the activity, then writes its billing profile counts into the coin
 * and header text views.
 */
package app.campaign

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

class UserStatsHandler(private val activity : CampaignLinkActivity) : (User) -> Unit {
  override fun invoke(user: User) {
	 activity.user = user
	 val binding = activity.binding
	 binding.coinsText.text = user.billingProfile.coins.toString()
	 binding.header.subscribesText.text = user.billingProfile.subscribes.toString()
	 // Unlike the other counts, views is shown divided by 60; for an integer field, 120 shows as
	 // 2.
	 binding.header.viewsText.text = (user.billingProfile.views / 60).toString()
	 binding.header.likesText.text = user.billingProfile.likes.toString()
	 binding.header.commentsText.text = user.billingProfile.comments.toString()
  }
}
