package customcampaign

import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/** Shows the view duration the campaign will be created with. */
class RemoteConfigHandler(private val activity: CustomCampaignActivity) : (String) -> Unit {
    override fun invoke(duration: String) {
        activity.binding.btnDuration.text = duration
    }
}
