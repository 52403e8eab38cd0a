/*
 * Shows one campaign row inflated from item_campaign and passes taps to a CampaignListener. The
 * child views are looked up once in onFinishInflate. After that, setCampaignItem chooses a filler
 * from item.type; the filler sets the icon, thumbnail, title and progress. setDataForCampaignState
 * then replaces the type label with the state name, a state background and a bar tint. The click
 * handlers are set again on every bind, so they always hand back the item from the latest call.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R

class CampaignView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {
    /**
     * Callback surface for the row's owner; this class itself only invokes onCampaignClicked and
     * onCampaignOptionSelected, the other callbacks are left for the owner to trigger.
     */
    interface CampaignListener {
        fun onCampaignStopped(campaignItem: CampaignItem)
        fun onCampaignResumed(campaignItem: CampaignItem)
        fun onCampaignRefunded(campaignItem: CampaignItem)
        fun onCampaignReported(campaignItem: CampaignItem)
        fun onCampaignDeleted(campaignItem: CampaignItem)
        fun onCampaignEdited(campaignItem: CampaignItem)
        fun onCampaignRestarted(campaignItem: CampaignItem)
        fun onCampaignClicked(campaignItem: CampaignItem)
        fun onCampaignOptionSelected(campaignItem: CampaignItem)
    }

    init {
        // Inflating into this attaches the row layout as children, so the findViewById calls in
        // getReferences search that layout.
        LayoutInflater.from(context).inflate(R.layout.item_campaign, this)
    }

    /**
     * Nullable and read at tap time, so it may be set before or after setCampaignItem; with no
     * listener, taps do nothing.
     */
    @JvmField
    var listener: CampaignListener? = null

    private var titleText: TextView? = null
    private var progressText: TextView? = null
    private var typeText: TextView? = null
    private var campaignImage: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var stateIcon: ImageView? = null
    /**
     * Exposed unlike the other views, so the owner can reach the options anchor directly.
     */
    @JvmField
    var optionView: TextView? = null
    private var clickBody: View? = null
    /**
     * Every field here stays null until this runs; all later access uses ?. so a missing id or
     * skipped lookup silently skips that part of the bind.
     */
    private fun getReferences() {
        titleText = findViewById(R.id.text_campaign_title)
        progressText = findViewById(R.id.text_progress)
        progressBar = findViewById(R.id.progress_campaign)
        optionView = findViewById(R.id.campaign_option_id)
        typeText = findViewById(R.id.text_campaign_type)
        clickBody = findViewById(R.id.click_body)
        campaignImage = findViewById(R.id.image_campaign)
        stateIcon = findViewById(R.id.icon_campaign_state)
    }

    /**
     * Android calls this when this view is itself inflated from XML; if the view is built in code,
     * the references are never filled.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        getReferences()
    }

    /**
     * Fills a like campaign: video thumbnail and title, and done/total where done is likes minus
     * remLikes.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataForLike(item: CampaignItem) {
        typeText?.text = "Like"
        stateIcon?.run {
            Glide.with(this@CampaignView)
                .load(
                    ContextCompat.getDrawable(
                        this@CampaignView.context, R.drawable.ic_like
                    )
                )
                .into(this)
        }

        campaignImage?.run {
            Glide.with(this@CampaignView)
                .load(item.video.thumbnailUrl)
                .into(this)
        }
        titleText?.text = item.video.title

        // For likes 200 and remLikes 50 this reads "150/200".
        progressText?.text = "${item.likes - item.remLikes}/${item.likes}"

        // The guard avoids dividing by zero for a campaign with no target; integer division
        // floors, so 200 likes with 50 remaining gives 150*100/200 = 75, and 1 of 3 gives 33.
        if (item.likes > 0) {
            progressBar?.progress = ((item.likes - item.remLikes) * 100) / (item.likes)
        } else {
            progressBar?.progress = 0
        }

    }

    /**
     * Same pattern as the like filler, using the views and remViews counts and the video's
     * thumbnail and title.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataForView(item: CampaignItem) {
        typeText?.text = "View"
        stateIcon?.run {
            Glide.with(this@CampaignView)
                .load(
                    ContextCompat.getDrawable(
                        this@CampaignView.context, R.drawable.ic_view
                    )
                )
                .into(this)
        }

        campaignImage?.run {
            Glide.with(this@CampaignView)
                .load(item.video.thumbnailUrl)
                .into(this)
        }
        titleText?.text = item.video.title

        progressText?.text = "${(item.views - item.remViews)}/${item.views}"

        if (item.views > 0) {
            progressBar?.progress = ((item.views - item.remViews) * 100) / (item.views)
        } else {
            progressBar?.progress = 0
        }
    }

    /**
     * Uses the channel rather than the video for image and title, since a subscribe campaign
     * targets a channel.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataForSubscribe(item: CampaignItem) {
        typeText?.text = "Subscribe"
        stateIcon?.run {
            Glide.with(this@CampaignView)
                .load(
                    ContextCompat.getDrawable(
                        this@CampaignView.context, R.drawable.ic_subscribe
                    )
                )
                .into(this)
        }

        campaignImage?.run {
            Glide.with(this@CampaignView)
                .load(item.channel.thumbnailUrl)
                .into(this)
        }
        titleText?.text = item.channel.title

        progressText?.text = "${item.subscribes - item.remSubscribes}/${item.subscribes}"

        if (item.subscribes > 0) {
            progressBar?.progress = ((item.subscribes - item.remSubscribes) * 100) / (item.subscribes)
        } else {
            progressBar?.progress = 0
        }
    }

    /**
     * Same pattern using comments and remComments, with the outlined comment icon.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataForComment(item: CampaignItem) {
        typeText?.text = "Comment"
        stateIcon?.run {
            Glide.with(this@CampaignView)
                .load(
                    ContextCompat.getDrawable(
                        this@CampaignView.context, R.drawable.ic_comment_outlined
                    )
                )
                .into(this)
        }

        campaignImage?.run {
            Glide.with(this@CampaignView)
                .load(item.video.thumbnailUrl)
                .into(this)
        }
        titleText?.text = item.video.title

        progressText?.text = "${item.comments - item.remComments}/${item.comments}"

        if (item.comments > 0) {
            progressBar?.progress = ((item.comments - item.remComments) * 100) / (item.comments)
        } else {
            progressBar?.progress = 0
        }
    }

    /**
     * Runs after the type filler and overwrites typeText; a state outside these seven leaves the
     * type label and its previous background and tint unchanged.
     */
    private fun setDataForCampaignState(item: CampaignItem) {
        with(item) {
            when (item.state) {
                "stopped" -> {
                    typeText?.text = "Stopped"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_stopped)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_600))
                }

                "suspended" -> {
                    typeText?.text = "Suspended"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_suspended)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_500))
                }

                "active" -> {
                    typeText?.text = "Active"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_active)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_400))
                }

                "completed" -> {
                    typeText?.text = "Completed"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_completed)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_500))
                }

                "paused" -> {
                    typeText?.text = "Paused"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_paused)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cyan_400))
                }

                "flagged" -> {
                    typeText?.text = "Flagged"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_flagged)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_800))
                }

                "inactive" -> {
                    typeText?.text = "Inactive"
                    typeText?.background = ContextCompat.getDrawable(context, R.drawable.bg_inactive)
                    progressBar?.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_400))
                }

            }
        }
    }

    /**
     * A type other than the four listed runs no filler, so icon, image, title and progress keep
     * whatever the view showed before.
     */
    fun setCampaignItem(item: CampaignItem) {
        when (item.type) {
            "like" -> setDataForLike(item)
            "view" -> setDataForView(item)
            "subscribe" -> setDataForSubscribe(item)
            "comment" -> setDataForComment(item)
        }

        // Must follow the type filler, otherwise the type name would replace the state label.
        setDataForCampaignState(item)

        // Each bind replaces the previous listener, so a recycled row reports the item it now
        // shows.
        clickBody?.setOnClickListener {
            listener?.onCampaignClicked(
                item
            )

        }

        //handle option view click
        optionView?.setOnClickListener {
            // Passes only the item; the owner can anchor a menu on the public optionView.
            listener?.onCampaignOptionSelected(
                item
            )

        }
    }

}
