package customcampaign

import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/** Keeps the amounts the number picker offers. */
class QuantityOptionsHandler(private val activity: CustomCampaignActivity) : (Array<String>) -> Unit {
    override fun invoke(options: Array<String>) {
        activity.options = options
    }
}
