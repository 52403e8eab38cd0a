/*
 * Shows the details of one campaign, which arrives in the intent as JSON under "campaign_details"
 * and is parsed into a CampaignItem. onCreate builds the layout by hand, binds the header through
 * one type-specific binder and then bindStatus and bindDates, and asks the view model to load
 * details by the campaign id. The view model's loading, message, success and user-list streams are
 * handed to helper observers. When a binder finds progress of at least 70 percent it calls
 * requestReview, which shows either the Play in-app review or a rating dialog unless a saved flag
 * says a rating was given.
 */
package com.velnonor.sub4sub.screens.details

import adapter.DetailsAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Barrier
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.DetailsBinding
import detailsui.BaseActivity
import app.details.DetailsListObserver
import app.details.DetailsRefreshHandler
import app.details.LinkOpener
import app.details.ProgressVisibilityHandler
import app.details.RateDialogListener
import app.data.EventObserver
import com.google.gson.Gson
import app.ui.openMain
import app.clicklisteners.RatingController
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.prefs.SharedPrefs
import dates.formatDate
import androidx.viewbinding.ViewBindings

class DetailsActivity : BaseActivity() {
    /**
     * Built by hand in onCreate from the inflated views, so every binder and observer must run
     * after that point.
     */
    lateinit var binding: DetailsBinding
    lateinit var detailsAdapter: DetailsAdapter
    lateinit var manager: ReviewManager
    /**
     * Set only when the review request started in onCreate completes successfully, and stays null
     * otherwise.
     */
    var reviewInfo: ReviewInfo? = null
    lateinit var sharedPref: SharedPrefs

    val viewModel by viewModels<DetailsViewModel>()

    /**
     * Read from the "clicked_from_fragment" extra, defaulting to false, and decides whether back
     * navigation pops this screen or opens the main screen.
     */
    var clickedFromFragment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Sub4SubPro)

        // Every view of the layout is required; a missing one is a fatal layout error
        val view = layoutInflater.inflate(R.layout.activity_details, null, false)
        // Looks each id up in the inflated tree and throws with the resource name when it is
        // absent, so a layout missing any listed view fails at startup rather than on first use.
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Some views are looked up only to confirm they exist, and their results are dropped
        // because the binding holds no field for them.
        requireView(R.id.barrier_campaign_info) as Barrier
        requireView(R.id.card_campaign_image) as MaterialCardView
        val imageCampaign = requireView(R.id.image_campaign) as ImageView
        val progressBar = requireView(R.id.progress_bar) as LinearProgressIndicator
        val progressCampaign = requireView(R.id.progress_campaign) as ProgressBar
        val recyclerView = requireView(R.id.recycler_view) as RecyclerView
        val textCampaignType = requireView(R.id.text_campaign_type) as TextView
        val textChannelTitle = requireView(R.id.text_channel_title) as MaterialTextView
        val textEndTime = requireView(R.id.text_end_time) as TextView
        val textProgress = requireView(R.id.text_progress) as TextView
        val textStartTime = requireView(R.id.text_start_time) as TextView
        val textStatus = requireView(R.id.text_status) as TextView
        val textType = requireView(R.id.text_type) as TextView
        val textVideoTitle = requireView(R.id.text_video_title) as MaterialTextView
        requireView(R.id.title_campaign_type) as TextView
        val titleEndTime = requireView(R.id.title_end_time) as TextView
        requireView(R.id.title_start_time) as TextView
        requireView(R.id.title_status) as TextView
        val toolbarLayout = requireView(R.id.toolbar_layout) as MaterialToolbar
        requireView(R.id.view_info)

        // The layout root must be a LinearLayout, or this cast throws.
        val root = view as LinearLayout
        binding = DetailsBinding(
            root, imageCampaign, progressBar, progressCampaign, recyclerView,
            textCampaignType, textChannelTitle, textEndTime, textProgress, textStartTime,
            textStatus, textType, textVideoTitle, titleEndTime, toolbarLayout
        )
        setContentView(root)

        // If the extra is missing or its JSON is malformed, parsing throws inside the try below,
        // and the header views stay unbound while the rest of setup still runs.
        val data = intent.getStringExtra("campaign_details")
        clickedFromFragment =
            intent.getBooleanExtra("clicked_from_fragment", false)

        try {
            val campaignItem: CampaignItem = Gson().fromJson(data, CampaignItem::class.java)
            viewModel.getCampaignDetails(campaignItem.id)

            // A type outside these four binds no header, progress or review check, but status and
            // dates are still bound below.
            when (campaignItem.type) {
                "like" -> bindLikes(campaignItem)
                "view" -> bindViewsInfo(campaignItem)
                "subscribe" -> bindSubscribers(campaignItem)
                "comment" -> bindComments(campaignItem)
            }
            bindStatus(campaignItem)
            bindDates(campaignItem)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.toolbarLayout.setNavigationOnClickListener {
            if (clickedFromFragment)
                // Calls the inherited back handling directly, so this override of onBackPressed is
                // not entered again.
                super.onBackPressed()
            else
                openMain(this@DetailsActivity)
        }
        binding.recyclerView.apply {
            adapter = detailsAdapter
            setHasFixedSize(true)
        }

        // Falls back to the activity itself if no application context is available.
        val ctx: Context = applicationContext ?: this
        manager = ReviewManagerFactory.create(ctx)
        val request = manager.requestReviewFlow()
        // The request completes asynchronously, so reviewInfo can still be null when requestReview
        // is first reached.
        request.addOnCompleteListener {
            if (it.isSuccessful) {
                reviewInfo = it.result
            }
        }

        setupObservers()
    }

    /**
     * Same rule as the toolbar arrow, so both kinds of back navigation act alike.
     */
    override fun onBackPressed() {
        if (clickedFromFragment) {
            super.onBackPressed()
        } else {
            openMain(this)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindViewsInfo(campaignItem: CampaignItem) {
        Glide
            .with(this)
            .asDrawable()
            .load(campaignItem.video.thumbnailUrl)
            .into(binding.imageCampaign)

        binding.textChannelTitle.text = campaignItem.channel.title
        binding.textVideoTitle.text = campaignItem.video.title
        binding.textType.text = "VIEWERS"
        binding.textCampaignType.text = "View"
        // Shows done/total, where done is total minus remaining: 200 views with 50 remaining shows
        // "150/200".
        val progress = "${campaignItem.views - campaignItem.remViews}/${campaignItem.views}"
        binding.textProgress.text = progress

        // The zero check avoids division by zero for a campaign with no target.
        if (campaignItem.views == 0) {
            binding.progressCampaign.progress = 0
        } else {
            // Integer division truncates: 150*100/200 gives 75, which reaches the 70 threshold,
            // while 139 done of 200 gives 69 and asks for no review.
            val percent =
                (((campaignItem.views - campaignItem.remViews) * 100) / campaignItem.views)
            binding.progressCampaign.progress = percent
            if (percent >= 70) {
                requestReview()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindSubscribers(campaignItem: CampaignItem) {
        Glide
            .with(this)
            .asDrawable()
            .load(campaignItem.channel.thumbnailUrl)
            .into(binding.imageCampaign)

        binding.textChannelTitle.text = campaignItem.channel.title
        binding.textVideoTitle.text = campaignItem.video.title
        binding.textType.text = "SUBSCRIBERS"
        binding.textCampaignType.text = "Subscribe"
        binding.textProgress.text =
            "${campaignItem.subscribes - campaignItem.remSubscribes}/${campaignItem.subscribes}"

        if (campaignItem.subscribes == 0) {
            binding.progressCampaign.progress = 0
        } else {
            val percent =
                (((campaignItem.subscribes - campaignItem.remSubscribes) * 100) / campaignItem.subscribes)
            binding.progressCampaign.progress = percent
            if (percent >= 70) {
                requestReview()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindLikes(campaignItem: CampaignItem) {
        Glide
            .with(this)
            .asDrawable()
            .load(campaignItem.video.thumbnailUrl)
            .into(binding.imageCampaign)

        binding.textChannelTitle.text = campaignItem.channel.title
        binding.textVideoTitle.text = campaignItem.video.title
        binding.textType.text = "LIKES"
        binding.textCampaignType.text = "Like"
        // Same done/total form as the other binders: 40 likes with 10 remaining shows "30/40".
        binding.textProgress.text = "${campaignItem.likes - campaignItem.remLikes}/${campaignItem.likes}"

        if (campaignItem.likes == 0) {
            binding.progressCampaign.progress = 0
        } else {
            // For 40 likes with 10 remaining this gives 75, so a review is requested.
            val percent = (((campaignItem.likes - campaignItem.remLikes) * 100) / campaignItem.likes)
            binding.progressCampaign.progress = percent
            if (percent >= 70) {
                requestReview()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun bindComments(campaignItem: CampaignItem) {
        Glide
            .with(this)
            .asDrawable()
            .load(campaignItem.video.thumbnailUrl)
            .into(binding.imageCampaign)

        binding.textChannelTitle.text = campaignItem.channel.title
        binding.textVideoTitle.text = campaignItem.video.title
        binding.textType.text = "COMMENTS"
        binding.textCampaignType.text = "Comment"
        binding.textProgress.text =
            "${campaignItem.comments - campaignItem.remComments}/${campaignItem.comments}"

        // A zero comment target skips both the division and the review request.
        if (campaignItem.comments == 0) {
            binding.progressCampaign.progress = 0
        } else {
            val percent =
                (((campaignItem.comments - campaignItem.remComments) * 100) / campaignItem.comments)
            binding.progressCampaign.progress = percent
            if (percent >= 70) {
                requestReview()
            }
        }
    }

    fun bindStatus(campaignItem: CampaignItem) {
        // A state outside these seven leaves the status text and the progress tint unchanged from
        // the layout.
        when (campaignItem.state) {
            "active" -> {
                binding.textStatus.text = "Active"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue_400))
            }

            "completed" -> {
                binding.textStatus.text = "Completed"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green_500))
            }

            "flagged" -> {
                binding.textStatus.text = "Flagged"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.yellow_800))
            }

            "inactive" -> {
                binding.textStatus.text = "Inactive"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey_400))

            }

            "paused" -> {
                binding.textStatus.text = "Paused"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.cyan_400))

            }

            "stopped" -> {
                binding.textStatus.text = "Stopped"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey_600))
            }

            "suspended" -> {
                binding.textStatus.text = "Suspended"
                binding.progressCampaign.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red_500))

            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindDates(campaignItem: CampaignItem) {
        try {
            // A null result from formatDate becomes an empty string, so a missing timestamp shows
            // as " - " with no date or time around the dash.
            val fromDate = formatDate(campaignItem.createdDate, "dd/MM/yyyy") ?: ""
            val fromTime = formatDate(campaignItem.createdDate, "HH:mm:ss") ?: ""
            val toDate = formatDate(campaignItem.modifiedDate, "dd/MM/yyyy") ?: ""
            val toTime = formatDate(campaignItem.modifiedDate, "HH:mm:ss") ?: ""

            // The else branch gives "Halt At" for inactive, suspended and any unknown state.
            when (campaignItem.state) {
                "active" -> {
                    binding.titleEndTime.text = "Running At"
                }

                "completed" -> {
                    binding.titleEndTime.text = "End At"
                }

                "flagged" -> {
                    binding.titleEndTime.text = "Flagged At"
                }

                "paused" -> {
                    binding.titleEndTime.text = "Paused At"
                }

                "stopped" -> {
                    binding.titleEndTime.text = "Stopped At"
                }

                else -> {
                    binding.titleEndTime.text = "Halt At"
                }
            }

            // Time comes before date, for example "14:05:09 - 03/02/2024"; the end line uses the
            // modified timestamp.
            binding.textStartTime.text = "$fromTime - $fromDate"
            binding.textEndTime.text = "$toTime - $toDate"
        } catch (e: Exception) {
            binding.textStartTime.text = "Failed"
            binding.textEndTime.text = "Failed"
            e.printStackTrace()
        }

    }

    fun requestReview() {
        // A saved true value for USER_RATE_GIVEN stops every later prompt, whichever review type
        // is set.
        if (sharedPref.prefs.getBoolean("USER_RATE_GIVEN", false)) {
            return
        } else {
            if (sharedPref.getString("REVIEW_TYPE") == "IN_APP_REVIEW") {
                try {
                    val info = reviewInfo
                    // The flow is launched only after the async request has filled reviewInfo, and
                    // the null check also keeps the lateinit manager untouched before it is
                    // assigned.
                    if (info != null) {
                        val flow = manager.launchReviewFlow(this@DetailsActivity, info)
                        flow.addOnCompleteListener {
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from launching the review are reported to Crashlytics and
                    // printed, not thrown on to the caller.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
            } else {
                val builder = RatingController.Builder(this)
                // Configures the controller with a minRateForFeedback of 4, a feedback email
                // string resource and RateDialogListener as its completion listener.
                builder.minRateForFeedback = 4
                builder.email = resources.getString(R.string.feedback_email_link)
                builder.completionListener = RateDialogListener(this@DetailsActivity)
                val ratingController = builder.build()

                // The dialog is posted to the main looper one second later, and each call here
                // posts its own dialog.
                Handler(Looper.getMainLooper()).postDelayed({ ratingController.showRatingDialog() }, 1000)

            }
        }
    }

    /**
     * Each stream is observed with this activity as owner, so the helper observers receive it only
     * while the activity is active.
     */
    private fun setupObservers() {
        viewModel.loading.observe(this, ProgressVisibilityHandler(this))

        // Message and success values go through EventObserver, which wraps LinkOpener and
        // DetailsRefreshHandler, while loading and the user list go straight to their handlers.
        viewModel.message.observe(this, EventObserver(LinkOpener(this)))

        val successHandler = DetailsRefreshHandler(this)
        viewModel.success.observe(this, EventObserver(successHandler))

        viewModel.campaignUsers.observe(this, DetailsListObserver(this))
    }
}
