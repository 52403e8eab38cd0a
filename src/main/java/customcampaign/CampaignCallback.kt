package customcampaign

import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/** Fills the grid with the videos of the user's earlier campaigns, each video once. */
class CampaignCallback(private val activity: CustomCampaignActivity) : (List<CampaignItem>) -> Unit {
    override fun invoke(items: List<CampaignItem>) {
        activity.historyGridAdapter.items = items.distinctBy { it.video.uid }
        activity.historyGridAdapter.notifyDataSetChanged()
    }
}
