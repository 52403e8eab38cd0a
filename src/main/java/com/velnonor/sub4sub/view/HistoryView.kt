/*
 * Shows a history entry as a 16:9 thumbnail sized to one third of the usable screen width. A tap
 * reports a VideoDetailsContainer built from the item. The views are lateinit, so setCampaignItem
 * needs onFinishInflate to have run first. That happens when the view is inflated from XML, and
 * calling earlier throws.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.tubeforces.sub4sub.R
import app.ui.loadImage
import kotlin.math.roundToInt

class HistoryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Receives the flattened video and channel data rather than the raw CampaignItem.
     */
    interface HistoryListener {
        fun onHistoryVideoClicked(videoDetails : VideoDetailsContainer)
    }

    @JvmField
    var listener : HistoryListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_history, this)
    }

    private lateinit var videoThumbnail: ImageView
    private lateinit var videoBody : ConstraintLayout

    private fun getReferences() {
        videoThumbnail = findViewById(R.id.image_campaign)
        videoBody = findViewById(R.id.video_body)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getReferences()
    }

    @SuppressLint("SetTextI18n")
    fun setCampaignItem(campaignItem: CampaignItem) {
        // Set the view dimensions programmatically based on device width
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On Android 11+ the window bounds minus left and right navigation bar and cutout insets;
        // older versions fall back to the display size.
        val deviceWidth =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.run {
                    bounds.width() - windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    ).let { it.left + it.right }
                }
            } else {
                Point().apply { windowManager.defaultDisplay?.getSize(this) }.x
            }

        // In dp; it is converted to pixels and taken off both sides before splitting into thirds.
        val padding = 28
        // For 1080 px at density 2.75: 28 dp is 77 px, 1080 - 154 = 926, and 926 / 3 = 308.
        val thumbnailWidth = (deviceWidth - (padding * context.resources.displayMetrics.density).roundToInt() * 2) / 3
        // Integer 16:9 height, so 308 wide gives 308*9/16 = 173.
        val thumbnailHeight =  thumbnailWidth * 9 / 16

        videoThumbnail.layoutParams.apply {
            width = thumbnailWidth
            height = thumbnailHeight
        }

        // Writing the params back through the setter makes the view request a new layout; changing
        // the fields alone does not.
        videoThumbnail.layoutParams = videoThumbnail.layoutParams

        //set thumbnail from data
        videoThumbnail.loadImage(context, campaignItem.video.thumbnailUrl)

        // Built once per bind and captured by the click listener below, so a tap reports the data
        // from the latest call.
        val videoDetails = VideoDetailsContainer(
            videoId = campaignItem.video.uid,
            videoTitle = campaignItem.video.title,
            videoThumbnail = campaignItem.video.thumbnailUrl,
            channelId = campaignItem.channel.uid,
            channelTitle = campaignItem.channel.title,
            channelDetails = campaignItem.channel.description,
            channelThumbnail = campaignItem.channel.thumbnailUrl
        )

        videoBody.setOnClickListener {
            listener?.onHistoryVideoClicked(
                videoDetails
            )

        }

    }

}
