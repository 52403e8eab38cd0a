/*
 * Shows one campaign to work on (subscribe, like, comment or view), with a shimmer placeholder
 * until data arrives and an empty card when no campaign can be shown. onStart asks the shared main
 * view model for account info and the fragment's own view model for a random campaign, but only
 * while the "_campaign_required" preference is true, and then clears that flag. onViewCreated
 * builds a loading dialog, starts collectors and observers that are given this fragment, and wires
 * click listeners and ad callbacks. showCampaignContent stores the container it gets and switches
 * between the empty and main layouts. binding is set in onCreateView and nulled in onDestroyView,
 * so every binding!! access only works between those two calls.
 */
package com.velnonor.sub4sub.screens.earn_coin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velnonor.sub4sub.domain.entities.CampaignData
import com.velnonor.sub4sub.domain.entities.CampaignDataContainer
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.tubeforces.sub4sub.R
import app.ads.RewardInterstitialAdLoader
import app.analytics.AnalyticsUtil
import base.BaseFragment
import databinding.EarnCoinBinding
import common.lifecycle.launchWithRepeatOnLifeCycle
import app.ui.loadImage
import app.prefs.SharedPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.makeGone
import app.ui.makeVisible
import app.data.campaign.CampaignType
import app.error.AppError
import app.clicklisteners.MultiActionClickListener
import app.clicklisteners.ScreenClickListener
import app.create.callbacks.LiveDataObserver
import app.dialog.MultiActionClickListener2
import app.dialog.WhatsappClickListener
import app.pelvivo.CoinsUserCallback
import app.pelvivo.PelviVoAdListener
import app.pelvivo.LoadingStateCollector
import app.pelvivo.RegisterFlowsCollector
import app.pelvivo.UserLoadedCallback
import com.google.gson.Gson

class PelviVoFragment : BaseFragment() {

    /**
     * These lateinit fields are not assigned in this class, and reading any of them before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPref: SharedPrefs
    lateinit var helper: AnalyticsUtil
    lateinit var gson: Gson

    /**
     * Created in onViewCreated, then dismissed in onDestroyView and whenever userEventLive emits a
     * non-null value.
     */
    var loadingDialog: Dialog? = null
    lateinit var analyticsUtil: AnalyticsUtil
    lateinit var rewardInterstitialAdLoader: RewardInterstitialAdLoader
    @JvmField
    var counter = 0
    var isReady = true



    /**
     * Scoped to this fragment, so it is cleared with the fragment, while mainViewModel below is
     * scoped to the host activity and shared with it.
     */
    val pelviVoViewModel by viewModels<PelviVoViewModel>()

    val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * The cast result is never kept; the block only reports an ActivityNotFoundException to
     * Crashlytics.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val mainActivity = context as MainActivity
        } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here stops the dialog from outliving the view it was shown over.
        loadingDialog?.dismiss()
        // Dropping the binding releases the destroyed view hierarchy, so binding!! after this
        // point throws.
        binding = null
    }

    override fun onPause() {
        try {
            // binding!! throws if no view exists, and the catch below swallows that, so pausing
            // without a view is harmless.
            val shimmerViewContainer = binding!!.contentShimmer.shimmerLayout
            if (shimmerViewContainer.isShimmerStarted) {
                shimmerViewContainer.stopShimmer()
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Restarts the shimmer after onPause stopped it, and skips the call if it is already
            // running.
            val shimmerViewContainer = binding!!.contentShimmer.shimmerLayout
            if (!shimmerViewContainer.isShimmerStarted) {
                shimmerViewContainer.startShimmer()
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

        // The flag defaults to true, so the first start fetches; clearing it means a later start
        // skips the fetch until the flag is set back to true.
        if (sharedPref.prefs.getBoolean("_campaign_required", true)) {
            mainViewModel.fetchUserAccountInfo()
            pelviVoViewModel.fetchRandomCampaign()
            sharedPref.setCampaignRequired(false)
            updateAutoPlayLabel()
        }
        // Runs on every start, not just when fetching, so the icon matches the stored setting
        // after returning to this screen.
        updateAutoPlayToggle(sharedPref.isAutoPlayEnabled())
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsUtil.trackScreen("view_fragment")

        // A new dialog is built for each view; no title and a transparent window leave only the
        // progress layout visible.
        loadingDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.dialog_loading_progress)
        }

        // campaignDataContainer outlives onDestroyView, so a recreated view shows the last
        // campaign at once instead of the shimmer.
        campaignDataContainer?.let {
            showCampaignContent(it)
        }

        // Each collector runs in its own coroutine so neither blocks the other; both are suspended
        // while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            RegisterFlowsCollector(this@PelviVoFragment)()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            LoadingStateCollector(this@PelviVoFragment)()
        }

        // Collection restarts every time the view reaches STARTED, and each balance value
        // refreshes the label.
        viewLifecycleOwner.launchWithRepeatOnLifeCycle(Lifecycle.State.STARTED) {
            mainViewModel.balanceFlow.collect {
                updateAutoPlayLabel()
            }
        }

        // userEventLive has four observers: this label refresh, two callbacks given this fragment,
        // and the dialog dismissal below.
        mainViewModel.userEventLive.observe(viewLifecycleOwner) {
            updateAutoPlayLabel()
        }

        mainViewModel.userEventLive.observe(viewLifecycleOwner, LiveDataObserver(CoinsUserCallback(this), 1))
        mainViewModel.userEventLive.observe(viewLifecycleOwner, LiveDataObserver(UserLoadedCallback(this), 1))

        mainViewModel.userEventLive.observe(viewLifecycleOwner) { userState ->
            userState?.let {
                loadingDialog?.dismiss()
            }
        }

        // This opens the campaign shown right now in the browser. It does nothing if no container
        // has arrived yet or the container holds no campaignData.
        binding!!.contentMain.btnSubscribe.setOnClickListener(MultiActionClickListener(this, 5))

        // These listeners are separate classes that receive this fragment and an integer argument.
        binding!!.contentMain.btnNext.setOnClickListener(ScreenClickListener(8, this))
        binding!!.contentEmpty.emptyAction.setOnClickListener(WhatsappClickListener(2, this))
        binding!!.contentMain.autoPlayId.setOnClickListener(MultiActionClickListener2(this, 6))

        // Whenever the loader invokes listener, account info is fetched again so the
        // balance-driven label updates.
        rewardInterstitialAdLoader.listener = { mainViewModel.fetchUserAccountInfo() }
        rewardInterstitialAdLoader.rewardListener = PelviVoAdListener(this)

    }

    var binding: EarnCoinBinding? = null

    @JvmField
    var campaignDataContainer: CampaignDataContainer? = null

    fun showCampaignContent(container: CampaignDataContainer) {
        try {
            campaignDataContainer = container
            // A container with admobData comes when today's subscribe, like and comment limits are
            // used up: the no-campaign card says so with the text the server's limit answer gets.
            // campaignDataContainer still points to it, so the subscribe button then does nothing.
            container.admobData?.let {
                try {
                    // The title and description come from the error mapper for
                    // AppError.CampaignLimit with CampaignType.NONE.
                    val limitReached = pelviVoViewModel.errorMapper.mapError(AppError.CampaignLimit, CampaignType.NONE)
                    binding!!.apply {
                        contentShimmer.shimmerLayout.makeGone()
                        contentEmpty.rootLayout.makeVisible()
                        contentMain.mainLayout.makeGone()
                        contentEmpty.tvTitle.text = limitReached.title
                        contentEmpty.campaignMessage.text = limitReached.description
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            } ?: run {

                binding!!.apply {
                    contentShimmer.shimmerLayout.makeGone()
                    contentEmpty.rootLayout.makeGone()
                    contentMain.mainLayout.makeVisible()
                }

                // A container without campaignData still shows the main layout, with whatever the
                // views held before.
                container.campaignData?.let { bindCampaignData(it) }

            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflating and then binding gives the same root view that EarnCoinBinding.bind wraps; it
        // is returned through the binding.
        val view = inflater.inflate(R.layout.fragment_earn_coin, container, false)
        binding = EarnCoinBinding.bind(view)
        return binding!!.root
    }

    // Flips the auto play setting and refreshes the toggle icon
    private val autoPlayClickListener = View.OnClickListener {
        val enabled = !sharedPref.isAutoPlayEnabled()
        sharedPref.setAutoPlayEnabled(enabled)
        updateAutoPlayToggle(enabled)
    }

    fun updateAutoPlayToggle(enabled: Boolean) {
        // The icon is the only visible state of the toggle; the preference itself is changed
        // elsewhere.
        binding!!.contentMain.autoPlayId.setImageResource(if (enabled) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off)
    }

    fun updateAutoPlayLabel() {
        // Stored limits are strings; a VIP user always gets VIP_AUTO_PLAY_LIMIT, and a regular
        // user starts with REGULAR_AUTO_PLAY_LIMIT.
        var maxCount = if (sharedPref.isVip()) {
            sharedPref.getValue("VIP_AUTO_PLAY_LIMIT") ?: "0"
        } else {
            sharedPref.getValue("REGULAR_AUTO_PLAY_LIMIT") ?: "0"
        }

        // Regular users past their own limit are shown the VIP limit instead
        val autoPlayCount = sharedPref.getAutoPlayCount()
        // Worked example: regular limit 10, VIP limit 50, 12 left. The label shows 12 remaining
        // of 50. A missing value falls back to "0", and any stored value must be an integer string
        // or toInt throws.
        if (!sharedPref.isVip() && autoPlayCount > (sharedPref.getValue("REGULAR_AUTO_PLAY_LIMIT") ?: "0").toInt()) {
            maxCount = sharedPref.getValue("VIP_AUTO_PLAY_LIMIT") ?: "0"
        }
        // The stored count is what the server leaves of today's auto plays.
        val remain = sharedPref.getAutoPlayCount()
        // label_auto_play receives remain first and maxCount second; getString needs the fragment
        // to be attached.
        binding!!.contentMain.textAutoplay.text = String.format(getString(R.string.label_auto_play),
            remain, maxCount)
    }


    /**
     * Only the four known type strings set the button; any other type keeps the text and icon of
     * the previous campaign, while duration, reward, title and thumbnail are still replaced.
     */
    private fun bindCampaignData(data: CampaignData) {
        try {
            val contentMainBinding = binding!!.contentMain
            when(data.type){
                "subscribe" ->{
                    contentMainBinding.btnSubscribe.text = "Subscribe"
                    contentMainBinding.btnSubscribe.setIconResource(R.drawable.ic_subscribe)

                }
                "like" ->{
                    contentMainBinding.btnSubscribe.text = "Like"
                    contentMainBinding.btnSubscribe.setIconResource(R.drawable.ic_like)
                }
                "comment" ->{
                    contentMainBinding.btnSubscribe.text = "Comment"
                    contentMainBinding.btnSubscribe.setIconResource(R.drawable.ic_comment)

                }
                "view" ->{
                    contentMainBinding.btnSubscribe.text = "View"
                    contentMainBinding.btnSubscribe.setIconResource(R.drawable.ic_view)
                }
            }
            // viewDuration and reward are shown as raw toString values with no unit or formatting.
            contentMainBinding.textDuration.text = data.viewDuration.toString()
            contentMainBinding.textReward.text = data.reward.toString()
            // A subscribe campaign shows the channel title, description and thumbnail; every other
            // type shows the video title and thumbnail and hides the description.
            if (data.type == "subscribe") {
                contentMainBinding.textChannelName.text = data.channelTitle
                contentMainBinding.textChannelDescription.text =
                        data.channelDescription
                contentMainBinding.textChannelDescription.visibility = View.VISIBLE
                contentMainBinding.imageChannelThumbnail.loadImage(
                        requireContext(),
                        data.channelThumbnailUrl
                )
            } else {
                contentMainBinding.textChannelName.text = data.videoTitle
                contentMainBinding.textChannelDescription.visibility = View.GONE
                contentMainBinding.imageChannelThumbnail.loadImage(
                        requireContext(),
                        data.videoThumbnailUrl
                )
            }

        } catch (error: Exception) {
            // Catches a null binding and any failure from loadImage, leaving the views partly
            // filled.
            error.printStackTrace()
        }
    }


}
