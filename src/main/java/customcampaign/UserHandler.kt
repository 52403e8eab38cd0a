package customcampaign

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/**
 * Shows the user's coins and offers amounts up to the free balance of the screen's campaign type.
 */
class UserHandler(private val activity: CustomCampaignActivity) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.binding.textUserCoins.text = user.billingProfile.coins.toString()
        val balance = when (activity.campaignTag) {
            "Like" -> user.billingProfile.likes
            "Comment" -> user.billingProfile.comments
            "Subscribe" -> user.billingProfile.subscribes
            "View" -> user.billingProfile.views
            else -> 0
        }
        activity.viewModel.generateQuantityOptions(balance)
    }
}
