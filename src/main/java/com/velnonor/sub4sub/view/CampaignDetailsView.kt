/*
 * Inflates item_campaign_details into itself and shows one campaign viewer's picture, name and
 * view time. It looks up its child views after inflation, and again on the next bind after a
 * detach has cleared them.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import com.tubeforces.sub4sub.R

import dates.formatDate

class CampaignDetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private var profileImage: ImageView? = null
    private var nameText: TextView? = null
    private var viewTimeText: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_campaign_details, this)
    }

    private fun getReferences() {
        profileImage = findViewById(R.id.campaignProfileImage)
        nameText = findViewById(R.id.labelCampaignName)
        viewTimeText = findViewById(R.id.campaignViewTime)
    }


    /**
     * Clears the view references; setUserDetails looks them up again, because a row can be rebound
     * (before it is attached again) after leaving the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        profileImage = null
        nameText = null
        viewTimeText = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getReferences()
    }

    @SuppressLint("SetTextI18n")
    fun setUserDetails(userDetails: CampaignUserDetails) {
        // nameText alone stands for all three references, since onDetachedFromWindow clears them
        // together.
        if (nameText == null) getReferences()
        profileImage?.let {
            Glide.with(this).load(userDetails.user.picture).into(it)
        }
        nameText?.text = userDetails.user.name
        // Date and time come from the same createdDate in two patterns: day/month/year and a
        // 24-hour clock.
        val viewDate = userDetails.createdDate.formatDate("dd/MM/yyyy")

        val viewTime = userDetails.createdDate.formatDate("HH:mm:ss")
        // A null half prints as empty, so with both halves missing the text is "Viewed at:  - ".
        viewTimeText?.text = "Viewed at: ${viewDate ?: ""} - ${viewTime ?: ""}"
    }
}
