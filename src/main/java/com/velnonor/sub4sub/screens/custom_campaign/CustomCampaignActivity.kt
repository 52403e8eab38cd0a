package com.velnonor.sub4sub.screens.custom_campaign

import android.os.Bundle
import android.view.View

import androidx.activity.m_2
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.tubeforces.sub4sub.R
import com.tubeforces.sub4sub.databinding.ActivityCustomCampaignBinding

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
import dialog.IndexedActionClickListener
import app.dialog.LeaveConfirmDialog
import app.dialog.MultiActionClickListener
import app.dialog.ViewActionClickListener
import history.HistoryGridAdapter
import prefs.SharedPrefs
import utils.loadImage

@AndroidEntryPoint
class CustomCampaignActivity : AppCompatActivity(), HistoryGridAdapter.OnVideoSelectedListener {

  companion object {
    const val DEFAULT_POSITION = 0
  }

  /**
   * Scoped to this activity, so the same view model survives configuration changes.
   */
  val viewModel: CustomCampaignViewModel by viewModels()

  /**
   * Starts at DEFAULT_POSITION, which is 0.
   */
  var index = DEFAULT_POSITION

  var video: VideoDetailsContainer? = null

  var options: Array<String>? = null

  @Inject
  lateinit var sharedPref: SharedPrefs

  var analytics: FirebaseAnalytics? = null

  var youTubePlayer: ba.e_2? = null

  var fullScreenListener: ba.c_2? = null

  @Inject
  lateinit var historyGridAdapter: HistoryGridAdapter

  var campaignTag: String? = null

  lateinit var binding: ActivityCustomCampaignBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setTheme(R.style.Theme_Sub4SubPro)

    binding = ActivityCustomCampaignBinding.inflate(layoutInflater)
    setContentView(binding.root)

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

    binding.toolbarLayout.setNavigationOnClickListener(MultiActionClickListener(this, 6))

    //===========Setup UI for each campaign type====================================//
    campaignTag = intent.getStringExtra("Campaign_Tag")

    // A missing tag becomes empty, matches no branch, and leaves the label as the layout sets it.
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

    // Starts with the disabled colour; only showVideoDetails switches it to red once a video has
    // been chosen.
    binding.btnCreate.setBackgroundColor(s.a_2.b(this, R.color.colorDisabled))
    binding.btnCreate.isClickable = false
    binding.btnCreate.isFocusable = false
    binding.btnCreate.setOnClickListener(ScreenClickListener(6, this))

    binding.btnAdd.setOnClickListener(ViewActionClickListener(1, this))

    binding.btnNumberPicker.setOnClickListener(CampaignClickListener(this, 1))

    binding.btnVip.setOnClickListener(IndexedActionClickListener(this, 5))

    viewModel.user.observe(this, EventObserver(UserHandler(this)))

    m_2.j(this).f(CampaignObserver(this, null))

    viewModel.campaignItems.observe(this, Observer(CampaignCallback(this)))

    viewModel.remoteConfig.observe(this, EventObserver(RemoteConfigHandler(this)))

    viewModel.loading.observe(this, EventObserver(LoadingHandler(this)))

    viewModel.errorMessage.observe(this, EventObserver(ErrorHandler(this)))

    viewModel.quantityOptions.observe(this, EventObserver(QuantityOptionsHandler(this)))
  }

  override fun onVideoSelected(video: VideoDetailsContainer) {
    showVideoDetails(video)
  }


  override fun onStart() {
    super.onStart()
    // There is no else branch, so for non-VIP users the view keeps its layout visibility, and this
    // code never shows it again once hidden.
    if (sharedPref.isVip()) {
      binding.vipView.visibility = View.GONE
    }
    // Set here and cleared in onDestroy so the injected adapter keeps no reference to a destroyed
    // activity.
    historyGridAdapter.listener = this
  }

  override fun onDestroy() {
    super.onDestroy()
    historyGridAdapter.listener = null
  }

  override fun onBackPressed() {
    val dialog = LeaveConfirmDialog()
    dialog.leaveListener =
      object : BaseDialogFragment.LeaveListener {
        override fun onLeave(leaveDialog: LeaveConfirmDialog) {
          // Finishes the activity and then dismisses the dialog, so leaving happens only through
          // the dialog's leave action.
          finish()
          dialog.dismiss()
        }
      }
    dialog.show(supportFragmentManager, "TAG_CAMPAIGN_WARNING")
  }

  fun showVideoDetails(container: VideoDetailsContainer) {
    // Stored so the chosen video stays available after this call returns.
    video = container

    // Swaps the URL picker for the create group, so the two are not shown together after a
    // selection.
    binding.groupUrlPicker.visibility = View.GONE

    binding.btnCreate.setBackgroundColor(s.a_2.b(this, R.color.colorRed))
    binding.btnCreate.isClickable = true
    binding.btnCreate.isFocusable = true

    loadImage(binding.imageChannelThumbnail, this, container.videoThumbnail)
    binding.textChannelName.text = container.channelTitle
    binding.textVideoTitle.text = container.videoTitle

    binding.groupCreate.visibility = View.VISIBLE

    val listener = object : ca.a_2() {
      override fun g(youTubePlayer: ba.e_2) {
        // Kept only once the player reports ready; until then youTubePlayer stays null.
        this@CustomCampaignActivity.youTubePlayer = youTubePlayer
        youTubePlayer.g(container.videoId, 0F)
      }

      override fun d(
        youTubePlayer: ba.e_2,
        playbackRate: ba.c_2
      ) {
        // Stored as given for later use; null until this callback runs.
        fullScreenListener = playbackRate
      }
    }

    val options = da.a_2.a_3().apply {
      a(0, "controls")
      a(0, "rel")
    }

    binding.youtubePlayerView.d(listener, da.a_2(options.a))
  }
}
