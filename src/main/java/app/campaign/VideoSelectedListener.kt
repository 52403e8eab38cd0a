package app.campaign

import android.view.View
import app.choosevideo.SelectVideoDialog
import com.velnonor.sub4sub.domain.entities.VideoData
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

/**
 * A video picked from the channel list is looked up like a typed link; VideoStateCollector then
 * opens the create screen for it.
 */
class VideoSelectedListener(private val activity: CampaignLinkActivity) :
    SelectVideoDialog.VideoSelectionListener {
    override fun onVideoSelected(videoData: VideoData) {
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.viewModel.submitCampaign("https://www.youtube.com/watch?v=" + videoData.uid)
    }
}
