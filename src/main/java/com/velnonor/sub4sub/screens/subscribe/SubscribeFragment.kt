/*
 * Runs a screen where the user opens a campaign link, returns, and has the subscribe action
 * reported, and it offers a rewarded video ad that grants coins. onViewCreated sets the click
 * listeners and observes SubscribeViewModel events. onResume reads flags in shared preferences to
 * choose one path: send the action, warn that the video was not watched, or just highlight the
 * subscribe button. The rewardedAd field is filled by loadRewardedAd and cleared once the ad
 * shows. updateRewardButton keeps the earn card clickable only while it is tinted red. binding is
 * set only between onCreateView and onDestroyView.
 */
package com.velnonor.sub4sub.screens.subscribe

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import app.prefs.SharedPrefs
import com.app.common.databinding.FragmentSubscribeBinding
import com.app.common.screens.subscribe.BaseSubscribeFragment
import app.data.EventObserver
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnonor.sub4sub.data.model.CampaignItem
import com.velnonor.sub4sub.data.model.campaign_url
import com.velnonor.sub4sub.data.model.coins
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.tubeforces.sub4sub.R

import kotlinx.coroutines.launch

import okhttp3.MultipartBody

class SubscribeFragment : BaseSubscribeFragment() {
    companion object {
        /**
         * Used as the reset value for the starting timestamp, as the threshold for the stored
         * time, and as the flag arguments to startIntentSenderForResult.
         */
        const val ZERO_VALUE = 0
    }

    val subscribeViewModel: SubscribeViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    lateinit var sharedPref: SharedPrefs
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Holds the last non-null campaign from the view model. While it is null, a subscribe tap
     * fetches a campaign instead of opening a link.
     */
    private var campaignItem: CampaignItem? = null
    /**
     * Every binding!! below assumes the view exists, and onDestroyView nulls this field.
     */
    private var binding: FragmentSubscribeBinding? = null
    /**
     * Holds a loaded ad until it is shown. It is cleared on show or on a failure to show, so one
     * ad cannot be shown twice.
     */
    private var rewardedAd: RewardedAd? = null
    private lateinit var adRequest: AdRequest
    private val grayColor = Color.GRAY
    /**
     * Replaced in onViewCreated with the theme's red before any ad load starts. updateRewardButton
     * compares colors against this value to decide clickability.
     */
    private var redColor = Color.RED

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscribeBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        with(subscribeViewModel) {
            // 102 is the request code passed in the signInRequest observer. Only a successful
            // result connects the account.
            if (requestCode == 102 && resultCode == RESULT_OK) {
                authRepository.getAccount().let {
                    connectGoogleAccount(it, true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The action is sent only when the flag is set and a campaign id is stored. All three
        // stored values are then reset, so the same return is not reported twice.
        if (sharedPref.sharedPreferences.getBoolean("_user_liked_or_subscribed", false)) {
            sharedPref.sharedPreferences.getString("_reward_campaign_Id", null)?.let {
                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "subscribe")
                    .addFormDataPart("campaign", it)
                    .build()

                // The id is captured in the request body before the reset below clears it, so
                // clearing it does not affect this launch.
                subscribeViewModel.viewModelScope.launch {
                    subscribeViewModel.sendAction(requestBody)
                }
            }

            sharedPref.setRewardCampaignId(null)
            sharedPref.setStartingTimestamp(ZERO_VALUE.toLong())
            sharedPref.setSubscribed(false)
        } else if (sharedPref.getTime() > ZERO_VALUE) {
            val duration = sharedPref.getTime()
            val message =
                getString(R.string.video_not_watching_details_text).format(duration.toString())
            // Watch again re-clicks subscribe. That opens the same campaign URL if campaignItem is
            // still set, and otherwise fetches a campaign.
            val dialog = MaterialAlertDialogBuilder(binding!!.root.context,
                R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(R.string.video_not_watching_title_text)
                .setMessage(message)
                .setPositiveButton(R.string.watch_again_text) { _, _ ->
                    binding!!.btnSubscribe.performClick()
                }
                .setNegativeButton(R.string.label_cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
                .apply {
                    // The dialog cannot be dismissed without choosing a button.
                    setCancelable(false)
                    show()
                }

            // Only the timestamp is reset here. The campaign id and the subscribed flag are left
            // as they are.
            sharedPref.setStartingTimestamp(ZERO_VALUE.toLong())

            highlightSubscribeButton()
        } else {
            highlightSubscribeButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the preference is missing, the label reads "+null Coins".
        binding!!.textPlusCoins.text =
            "+${sharedPref.sharedPreferences.getString("ADMOB_VIDEO_AD_REWARD_COINS", null)} Coins"
        redColor = ContextCompat.getColor(requireContext(), R.color.colorRed)

        if (rewardedAd == null) {
            // The card starts gray and unclickable until onAdLoaded tints it red.
            updateRewardButton(grayColor)
        }

        // adRequest is lateinit and loadRewardedAd reads it, so it must be built first.
        adRequest = AdRequest.Builder().build()
        loadRewardedAd()

        binding!!.btnSubscribe.setOnClickListener {
            // startActivity returns Unit, so the elvis branch runs only when campaignItem is null.
            campaignItem?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.campaign_url)))
            } ?: subscribeViewModel.getCampaign()
        }

        binding!!.btnNext.setOnClickListener {
            // Clearing the item first makes the next campaign replace it, instead of a subscribe
            // tap reopening the old URL.
            campaignItem = null
            subscribeViewModel.getCampaign()
        }

        binding!!.layoutNoContent.root.setOnClickListener {
            subscribeViewModel.getCampaign()
        }

        // Observe viewModel
        with(subscribeViewModel) {
            // The subscribe button stays unclickable while a request is loading.
            loading.observe(viewLifecycleOwner, EventObserver { loading ->
                binding!!.btnSubscribe.isClickable = !loading
            })

            errorMessage.observe(viewLifecycleOwner, EventObserver { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            })

            // Only true is forwarded to the activity view model, and false is ignored.
            unauthorized.observe(viewLifecycleOwner, EventObserver { unauthorized ->
                if (unauthorized) {
                    mainViewModel.setUnauthorized(unauthorized)
                }
            })

            // Refreshing user data sends a user event, whose observer stores the new coin balance.
            subscribed.observe(viewLifecycleOwner, EventObserver { subscribed ->
                mainViewModel.setSubscribed(subscribed)

                // Get the coins balance
                subscribeViewModel.getUserData()
            })

            // This is a plain Observer, so a recreated view receives the latest campaign again. A
            // null value keeps the previous item.
            campaign.observe(viewLifecycleOwner, Observer {
                it?.let {
                    campaignItem = it
                    sharedPref.setCoins(it.coins)
                }
            })

            googleAccount.observe(viewLifecycleOwner, EventObserver {
                if (it !== null) {
                    highlightSubscribeButton()
                }
            })

            // Get the Google Sign In
            signInRequest.observe(viewLifecycleOwner, EventObserver { googleSignInRequest ->
                googleSignInRequest?.let {
                    // The zeros fill the fill-in intent flags, flag mask and extra flags, and no
                    // options bundle is passed.
                    startIntentSenderForResult(it.intentSender,
                        102,
                        null,
                        ZERO_VALUE,
                        ZERO_VALUE,
                        ZERO_VALUE,
                        null)
                }
            })

            // Any state other than "verified" clears the stored flag and campaign id, disables
            // subscribe and shows the duplicate notice. highlightSubscribeButton later sets only
            // isClickable, not isEnabled.
            actionResponse.observe(viewLifecycleOwner, EventObserver { response ->
                if (response.actionState != "verified") {
                    sharedPref.setSubscribed(false)
                    sharedPref.setRewardCampaignId(null)

                    binding!!.btnSubscribe.isEnabled = false

                    MaterialAlertDialogBuilder(binding!!.root.context)
                        .setMessage(R.string.duplicate_activity_text)
                        .setPositiveButton(getString(R.string.label_ok), null)
                        .create()
                        .apply {
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
            })

            // Each event starts a new ad load, which tints the card red when an ad arrives.
            unitEvent.observe(viewLifecycleOwner, EventObserver {
                loadRewardedAd()
            })

            user.observe(viewLifecycleOwner, EventObserver {
                it.coins?.let {
                    sharedPref.setCoins(it)
                }
            })
        }

        binding!!.cardEarnCoins.setOnClickListener {
            if (rewardedAd != null) {
                // This flag is shared by the reward lambda and the dismiss callback. Whichever
                // path runs decides who loads the next ad.
                var rewarded = false
                rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        updateRewardButton(grayColor)
                        // An earned reward loads the next ad once its coins are claimed (unitEvent).
                        if (!rewarded) loadRewardedAd()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Clearing the ad on show sends taps made during playback to the gray else
                        // branch.
                        rewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        rewardedAd = null
                        loadRewardedAd()
                    }
                }

                // This lambda runs when the user earns the reward. The amount comes from
                // preferences, not from the ad's reward item.
                rewardedAd?.show(requireActivity()) {
                    rewarded = true
                    val rewardAmount = sharedPref.getAdVideoReward()
                    subscribeViewModel.getAddedAdVideoCoins(rewardAmount)
                }
            } else {
                updateRewardButton(grayColor)
            }
        }
    }

    fun highlightSubscribeButton() {
        with(binding!!.btnSubscribe) {
            // The button turns red and clickable, but its enabled state is not changed.
            setBackgroundColor(ContextCompat.getColor(
                requireContext(), R.color.colorRed))

            isClickable = true
        }
    }

    fun loadRewardedAd() {
        // The load is asynchronous. The result sets both rewardedAd and the card tint through
        // updateRewardButton.
        RewardedAd.load(requireActivity(), getString(R.string.admob_rewarded_ad_id), adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                    updateRewardButton(grayColor)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    updateRewardButton(redColor)
                }
            })
    }

    fun updateRewardButton(color: Int) {
        // An ad can answer after the view is gone; the next view sets the card itself.
        if (binding == null) return
        // The tint is applied to the wrapped background of textGetNow. Any color other than
        // redColor, for example grayColor, makes the card unclickable.
        DrawableCompat.setTint(DrawableCompat.wrap(binding!!.textGetNow.background),
            color)

        if (color == redColor) {
            binding!!.cardEarnCoins.isClickable = true
        } else {
            binding!!.cardEarnCoins.isClickable = false
        }
    }

}
