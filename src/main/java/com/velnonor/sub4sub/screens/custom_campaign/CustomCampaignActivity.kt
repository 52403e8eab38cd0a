/*
 * Sets up a campaign for a chosen video: the "Campaign_Tag" extra picks the quantity label, and
 * the view model's streams are routed to handler objects built around this activity. A video
 * picked in the injected history grid reaches onVideoSelected, which calls showVideoDetails. That
 * stores the video, turns on the create button that onCreate left disabled, fills in the video's
 * details and starts an embedded player whose errors become brokenPolicy. The grid's listener is
 * set in onStart and cleared in onDestroy, and pressing back asks for confirmation before
 * finishing.
 */
package com.velnonor.sub4sub.screens.custom_campaign

import android.os.Bundle
import app.ui.campaign.CustomCampaignBaseActivity
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.tubeforces.sub4sub.R
import app.ui.binding.FormBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import customcampaign.CampaignCallback
import app.ui.campaign.CampaignClickListener
import customcampaign.CampaignObserver
import customcampaign.ErrorHandler
import customcampaign.LoadingHandler
import customcampaign.QuantityOptionsHandler
import customcampaign.RemoteConfigHandler
import customcampaign.UserHandler
import app.data.EventObserver
import app.clicklisteners.ScreenClickListener
import app.dialog.BaseDialogFragment
import app.dialog.MultiActionClickListener2
import app.dialog.LeaveConfirmDialog
import app.dialog.ButtonClickListener
import app.dialog.WhatsappClickListener
import history.HistoryGridAdapter
import app.prefs.SharedPrefs
import app.ui.loadImage
import app.ui.openCampaigns
import app.ui.signInWithGoogle
import model.CampaignPolicy

@AndroidEntryPoint
class CustomCampaignActivity : CustomCampaignBaseActivity(), HistoryGridAdapter.OnVideoSelectedListener {

  companion object {
    const val DEFAULT_POSITION = 0
  }

  /**
   * Created lazily on first access and scoped to this activity, so the same instance outlives
   * configuration changes.
   */
  val viewModel: CustomCampaignViewModel by viewModels()

  var index = DEFAULT_POSITION

  /**
   * Null until showVideoDetails runs; after that it holds the most recently selected video.
   */
  var video: VideoDetailsContainer? = null

  @JvmField
  var options: Array<String>? = null

  @Inject
  lateinit var sharedPref: SharedPrefs

  @JvmField
  var analytics: FirebaseAnalytics? = null

  /**
   * Null until the embedded player reports it is ready; onReady then stores the player it was
   * given.
   */
  var youTubePlayer: YouTubePlayer? = null

  /** The policy the chosen video breaks, as its player reported it; null while it plays. */
  @JvmField
  var brokenPolicy: CampaignPolicy? = null

  @Inject
  lateinit var historyGridAdapter: HistoryGridAdapter

  @JvmField
  var campaignTag: String? = null

  lateinit var binding: FormBinding

  /**
   * Hilt injects sharedPref and historyGridAdapter inside super.onCreate, so they can be used
   * safely only after that call.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setTheme(R.style.Theme_Sub4SubPro)

    binding = FormBinding.inflate(layoutInflater)
    // The content view is set before anything that touches binding's views.
    setContentView(binding.rootLayout)

    // The YouTube player button is only shown once a channel id has been saved
    if (sharedPref.sharedPreferences.getString("_save_channel_id_", null) == null) {
      binding.btnYtPlayer.visibility = View.GONE
    }
    else {
      binding.btnYtPlayer.visibility = View.VISIBLE
    }

    binding.btnYtPlayer.setOnClickListener(
      CampaignClickListener(
        this,
        DEFAULT_POSITION
      )
    )

    binding.toolbar.setNavigationOnClickListener(ButtonClickListener(this, 6))

    //===========Setup UI for each campaign type====================================//
    campaignTag = intent.getStringExtra("Campaign_Tag")

    // A missing tag becomes "", which matches no branch, so the label keeps its layout text; for
    // example "Like" sets it to "Number of Likes: ".
    val campaignType = campaignTag ?: ""
    when (campaignType) {
      "Comment" -> binding.textCampaignName.text = "Number of Comments: "

      "Like" -> binding.textCampaignName.text = "Number of Likes: "
      "Subscribe" -> binding.textCampaignName.text = "Number of Subscribers: "

      "View" -> binding.textCampaignName.text = "Number of Views: "
    }
    //===========================Setup UI for each campaign type=================================//

    binding.historyRecyclerView.adapter = historyGridAdapter
    binding.historyRecyclerView.setHasFixedSize(true)

    // The create button starts grey, unclickable and unfocusable, and stays that way until
    // showVideoDetails enables it.
    binding.btnCreate.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDisabled))
    binding.btnCreate.isClickable = false
    binding.btnCreate.isFocusable = false
    binding.btnCreate.setOnClickListener(ScreenClickListener(6, this))

    binding.btnAdd.setOnClickListener(WhatsappClickListener(1, this))

    binding.btnNumberPicker.setOnClickListener(CampaignClickListener(this, 1))

    binding.btnVip.setOnClickListener(MultiActionClickListener2(this, 5))

    // Each stream is observed with this activity as lifecycle owner, so values arrive only while
    // it is started, and the observers are removed once it is destroyed.
    viewModel.user.observe(this, EventObserver(UserHandler(this)))

    // launchWhenStarted suspends this collection while the activity is below STARTED and cancels
    // it when the lifecycle is destroyed.
    lifecycleScope.launchWhenStarted { CampaignObserver(this@CustomCampaignActivity).collect() }

    // Unlike its neighbours, campaignItems is wrapped in a plain Observer rather than an
    // EventObserver.
    viewModel.campaignItems.observe(this, Observer(CampaignCallback(this)))

    viewModel.remoteConfig.observe(this, EventObserver(RemoteConfigHandler(this)))

    viewModel.loading.observe(this, EventObserver(LoadingHandler(this)))

    viewModel.errorMessage.observe(this, EventObserver(ErrorHandler(this)))

    // An expired session signs the user out and back to the sign-in screen.
    viewModel.unauthorized.observe(this, EventObserver { signInWithGoogle() })

    viewModel.quantityOptions.observe(this, EventObserver(QuantityOptionsHandler(this)))

    // A created campaign is shown in the user's campaign list.
    viewModel.campaignCreated.observe(this, EventObserver { openCampaigns() })
  }

  override fun onVideoSelected(video: VideoDetailsContainer) {
    showVideoDetails(video)
  }


  override fun onStart() {
    super.onStart()
    // Nothing here shows the VIP view again, so once it is hidden it stays hidden for the rest of
    // this activity's life.
    if (sharedPref.isVip()) {
      binding.vipView.visibility = View.GONE
    }
    historyGridAdapter.listener = this
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the reference that the injected adapter holds to this activity once it is destroyed.
    historyGridAdapter.listener = null
  }

  /**
   * super is not called, so back alone never closes the screen; it closes only through the
   * dialog's onLeave, which finishes the activity and then dismisses the dialog.
   */
  override fun onBackPressed() {
    val dialog = LeaveConfirmDialog()
    dialog.leaveListener =
      object : BaseDialogFragment.LeaveListener {
        override fun onLeave(leaveDialog: LeaveConfirmDialog) {
          finish()
          dialog.dismiss()
        }
      }
    dialog.show(supportFragmentManager, "TAG_CAMPAIGN_WARNING")
  }

  /**
   * Every field and view set here is overwritten by the next selection, so the most recent video
   * wins.
   */
  fun showVideoDetails(container: VideoDetailsContainer) {
    video = container

    binding.groupUrlPicker.visibility = View.GONE

    binding.btnCreate.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed))
    binding.btnCreate.isClickable = true
    binding.btnCreate.isFocusable = true

    binding.imageChannelThumbnail.loadImage(this, container.videoThumbnail)
    binding.textChannelName.text = container.channelTitle
    binding.textVideoTitle.text = container.videoTitle

    binding.groupCreate.visibility = View.VISIBLE

    val listener = object : AbstractYouTubePlayerListener() {
      override fun onReady(youTubePlayer: YouTubePlayer) {
        this@CustomCampaignActivity.youTubePlayer = youTubePlayer
        // The chosen video is loaded from 0 seconds.
        youTubePlayer.loadVideo(container.videoId, 0F)
      }

      override fun onError(
        youTubePlayer: YouTubePlayer,
        error: PlayerConstants.PlayerError
      ) {
        // Stored for the create button; null until this callback runs.
        brokenPolicy = CampaignPolicy.of(error)
      }
    }

    // Both the controls and rel player parameters are set to 0.
    val options = IFramePlayerOptions.Builder().controls(0).rel(0).build()

    binding.playerView.initialize(listener, options)
  }
}
