package app.ui.campaign

import android.view.View
import app.choosevideo.SelectVideoDialog
import com.velnonor.sub4sub.domain.entities.VideoData
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/**
 * A video picked from the channel list is looked up like a typed link, and then shown for the
 * campaign.
 */
class VideoSelectListener(private val activity: CustomCampaignActivity) :
    SelectVideoDialog.VideoSelectionListener {
    override fun onVideoSelected(videoData: VideoData) {
        activity.binding.progressIndicator.visibility = View.VISIBLE
        activity.viewModel.loadCampaigns("https://www.youtube.com/watch?v=" + videoData.uid)
    }
}
