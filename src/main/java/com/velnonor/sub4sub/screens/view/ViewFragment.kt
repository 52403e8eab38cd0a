package com.velnonor.sub4sub.screens.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ads.RewardInterstitialAdLoader
import app.analytics.AnalyticsUtil
import app.clicklisteners.MultiActionClickListener
import app.data.campaign.CampaignType
import app.dialog.ViewClickDispatcher
import app.error.AppError
import app.prefs.SharedPrefs
import app.ui.binding.FragmentViewBinding
import app.ui.makeGone
import app.ui.makeVisible
import app.ui.showToast
import app.view.flow.ActionFlowCollector
import app.view.flow.CampaignCountdownTimer
import app.view.flow.CampaignFlowCollector
import app.view.flow.ClaimFlowCollector
import app.view.flow.CounterFlowCollector
import app.view.flow.FlagFlowCollector
import app.view.flow.OverlayActionCollector
import app.view.flow.OverlayCampaignCollector
import app.view.flow.OverlayServiceConnection
import app.view.flow.TimerFlowCollector
import app.view.flow.UserCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.domain.entities.CampaignData
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.velnonor.sub4sub.service.ScreenOverlayService
import kotlinx.coroutines.launch
import viewing.BaseViewFragment

/**
 * The watch tab: the campaign's video plays in the player and its view is counted, then sent for
 * the reward. With auto play off the count runs here (the view model's countdown, paused with the
 * video); with auto play on, or after a tap on the auto play icon, the floating countdown of
 * ScreenOverlayService counts instead and the next campaign starts by itself.
 */
class ViewFragment : BaseViewFragment(), ScreenOverlayService.OverlayCallback {

    lateinit var sharedPref: SharedPrefs
    lateinit var analytics: AnalyticsUtil

    @JvmField
    var loadingDialog: Dialog? = null

    @JvmField
    var interstitialAd: RewardInterstitialAdLoader? = null

    @JvmField
    var overlayService: ScreenOverlayService? = null

    @JvmField
    var serviceBound = false

    @JvmField
    var playerState: PlayerConstants.PlayerState? = null

    @JvmField
    var youTubePlayer: YouTubePlayer? = null

    var binding: FragmentViewBinding? = null
    var userCoins = 0
    var isInitialized = true

    // The campaign shown now; it outlives the view, so a view made again shows it at once.
    private var campaignData: CampaignData? = null

    val viewModel by viewModels<ViewViewModel>()

    val mainViewModel by activityViewModels<MainViewModel>()

    private val overlayConnection = OverlayServiceConnection(this)

    val playerListener = object : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            this@ViewFragment.youTubePlayer = youTubePlayer
            campaignData?.let { playVideo(youTubePlayer, it) }
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            playerState = state
            if (state == PlayerConstants.PlayerState.PLAYING) {
                if (serviceBound || sharedPref.isAutoPlayEnabled()) {
                    checkOverlayPermissionAndStart()
                } else {
                    startCountdown()
                }
            } else if (!serviceBound) {
                // The count here stops with the video and goes on when it plays again.
                viewModel.cancelTimer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched once for the fragment, not for each view: the collectors pause while the tab
        // is away, so a result is not handled a second time when its view is made again.
        lifecycleScope.launchWhenStarted {
            launch { CampaignFlowCollector(this@ViewFragment).collect() }
            launch { ActionFlowCollector(this@ViewFragment).collect() }
            launch { ClaimFlowCollector(this@ViewFragment).collect() }
            launch { CounterFlowCollector(this@ViewFragment).collect() }
            launch { TimerFlowCollector(this@ViewFragment).collect() }
            launch { FlagFlowCollector(this@ViewFragment).collect() }
            launch { OverlayCampaignCollector(this@ViewFragment)(this) }
            launch { OverlayActionCollector(this@ViewFragment)(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerView = binding!!.youtubePlayerView
        viewLifecycleOwner.lifecycle.addObserver(playerView)
        playerView.initialize(
            playerListener, false, IFramePlayerOptions.Builder().controls(0).rel(0).build()
        )

        binding!!.content.imgAutoplay.setOnClickListener(MultiActionClickListener(this, 7))
        binding!!.btnRefresh.setOnClickListener(ViewClickDispatcher(this, 9))

        campaignData?.let { renderCampaign(it) }
        updateToggleIcon(sharedPref.isAutoPlayEnabled())
        updateAutoPlayLabel()
        mainViewModel.userEventLive.observe(viewLifecycleOwner, Observer(UserCallback(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player goes with the view; a count here stops until the new player plays again.
        if (!serviceBound) viewModel.cancelTimer()
        youTubePlayer = null
        playerState = null
        binding = null
    }

    override fun onDestroy() {
        unbindOverlay()
        super.onDestroy()
    }

    fun showCampaign(data: CampaignData?) {
        if (data == null) return
        campaignData = data
        // A floating countdown still running belongs to the campaign before.
        unbindOverlay()
        renderCampaign(data)
        youTubePlayer?.let { playVideo(it, data) }
    }

    fun showErrorState(error: AppError) {
        val errorData = viewModel.errorMapper.mapError(error, CampaignType.VIEW)
        campaignData = null
        unbindOverlay()
        youTubePlayer?.pause()
        binding?.apply {
            youtubePlayerView.makeGone()
            textVideoTitle.makeGone()
            content.root.makeGone()
            layoutNoCampaign.makeVisible()
            imageNoCampaign.setImageDrawable(errorData.image)
            textNoCampaignTitle.text = errorData.title
            textNoCampaignMessage.text = errorData.description
            btnRefresh.visibility = if (errorData.showRefreshButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * The server's answer to a watched view: the user it returns (with the new balance) goes to
     * the main screen, and the next campaign loads; with auto play on it starts by itself.
     */
    fun handleRewardResponse(response: CampaignActionResponse?) {
        if (response == null) return
        userCoins = response.userDetails.billingProfile.coins
        mainViewModel.userEvent.value = response.userDetails
        val message = if (response.actionState == "verified") {
            getString(R.string.msg_view_rewarded, campaignData?.reward ?: 0)
        } else {
            getString(R.string.msg_view_not_verified)
        }
        context?.showToast(message)
        viewModel.fetchCampaign(sharedPref.isAutoPlayEnabled())
    }

    /**
     * Starts the floating countdown for the campaign shown. Without the permission to draw over
     * other apps the video stops and the user is sent to grant it.
     */
    fun checkOverlayPermissionAndStart() {
        val context = requireContext()
        if (!Settings.canDrawOverlays(context)) {
            youTubePlayer?.pause()
            startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
            )
            return
        }
        val data = campaignData ?: return
        if (serviceBound) return
        // The floating countdown counts this view instead of the one here.
        viewModel.cancelTimer()
        val intent = Intent(context, ScreenOverlayService::class.java)
            .putExtra("reward", data.reward)
            .putExtra("duration", data.viewDuration)
            .putExtra("auto_play_state", sharedPref.isAutoPlayEnabled())
            .putExtra("_USER_COIN_", userCoins)
        serviceBound = context.applicationContext.bindService(
            intent, overlayConnection, Context.BIND_AUTO_CREATE
        )
    }

    override fun onTimerFinished() {
        val data = campaignData
        unbindOverlay()
        if (data != null) viewModel.submitCampaignAction(data, true)
    }

    override fun onSystemDialogClosed() {
        // The user left the app: the video stops and this count is dropped.
        youTubePlayer?.pause()
        unbindOverlay()
    }

    fun updateToggleIcon(enabled: Boolean) {
        binding?.content?.imgAutoplay?.setImageResource(
            if (enabled) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off
        )
    }

    /** The same count as the earn tab's and the overlay's label. */
    fun updateAutoPlayLabel() {
        try {
            val regularLimit = sharedPref.getString("REGULAR_AUTO_PLAY_LIMIT") ?: "0"
            val autoPlayCount = sharedPref.getAutoPlayCount()
            val limit = if (sharedPref.isVip() || autoPlayCount > regularLimit.toInt()) {
                sharedPref.getString("VIP_AUTO_PLAY_LIMIT") ?: "0"
            } else {
                regularLimit
            }
            binding?.content?.textAutoplay?.text =
                getString(R.string.label_auto_play, autoPlayCount, limit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun renderCampaign(data: CampaignData) {
        binding?.apply {
            layoutNoCampaign.makeGone()
            youtubePlayerView.makeVisible()
            textVideoTitle.makeVisible()
            content.root.makeVisible()
            textVideoTitle.text = data.videoTitle
            content.timerText.text = (viewModel.timerState.value ?: data.viewDuration.toLong()).toString()
        }
    }

    private fun playVideo(player: YouTubePlayer, data: CampaignData) {
        if (sharedPref.isAutoPlayEnabled()) {
            player.loadVideo(data.videoUid, 0f)
        } else {
            player.cueVideo(data.videoUid, 0f)
        }
    }

    /** The count here: the campaign's view duration, or what was left when the video stopped. */
    private fun startCountdown() {
        val data = campaignData ?: return
        val totalMillis = data.viewDuration * 1000L
        val millisLeft = viewModel.timerState.value?.times(1000L) ?: totalMillis
        if (millisLeft <= 0L) return
        viewModel.cancelTimer()
        viewModel.timer = CampaignCountdownTimer(viewModel, totalMillis, millisLeft).start()
    }

    private fun unbindOverlay() {
        if (serviceBound || overlayService != null) {
            serviceBound = false
            overlayService?.listener = null
            overlayService = null
            requireContext().applicationContext.unbindService(overlayConnection)
        }
    }
}
