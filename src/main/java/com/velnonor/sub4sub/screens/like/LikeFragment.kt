/*
 * Runs the like-campaign screen, driven by one-shot events from a LikeViewModel owned by this
 * fragment, with messages going to a MainViewModel shared with the host activity. Campaign videos
 * open through an external VIEW intent with request code 102, and a successful return reloads the
 * campaign. onResume reads flags stored in shared preferences to do one of three things: send a
 * like reward, warn that the video was not watched, or simply re-enable the like button. A
 * rewarded ad loads when the view is created and again after each one is shown. The earn-coins
 * card is red and clickable only while an ad is ready.
 */
package com.velnonor.sub4sub.screens.like

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope

import app.prefs.SharedPrefs
import app.core.main.databinding.FragmentLikeBinding
import app.core.main.screens.like.BaseLikeFragment
import app.data.EventObserver

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnonor.sub4sub.data.model.CampaignItem
import com.velnonor.sub4sub.data.model.coins
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.tubeforces.sub4sub.R

import kotlinx.coroutines.launch

import okhttp3.MultipartBody

class LikeFragment : BaseLikeFragment() {
    /**
     * Only the updateCampaign observer reads this, and it posts its message only when the value is
     * non-null.
     */
    var campaignItem: CampaignItem? = null
    private var _binding: FragmentLikeBinding? = null
    /**
     * Throws if used before onCreateView has set _binding or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!
    lateinit var sharedPref: SharedPrefs
    /**
     * The store comes from this fragment through FragmentOwnerProvider, so the instance lives as
     * long as the fragment. A null factory producer means the fragment's default factory is used.
     */
    private val likeViewModel: LikeViewModel by createViewModelLazy(
        LikeViewModel::class,
        ViewModelStoreProvider(1, FragmentOwnerProvider(this)),
        factoryProducer = null
    )
    /**
     * Both store and factory come from the host activity, so this is the same instance the
     * activity sees. It needs an attached activity on first access.
     */
    private val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(0, this),
        factoryProducer = ViewModelFactoryProvider(this)
    )
    /**
     * Non-null only between a successful load and the next show. The earn-coins tap checks it to
     * decide between showing an ad and starting a new load.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Built in onViewCreated; loadRewardedAd would throw if called before that.
     */
    lateinit var adRequest: AdRequest
    private val grayColor = Color.GRAY
    /**
     * onViewCreated replaces this with the colorRed resource. updateRewardButton compares tints
     * against it to decide whether the card is clickable.
     */
    private var redColor = Color.RED
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Undoes the isClickable = false set when the like button is tapped.
     */
    private fun enableLikeButton() {
        binding.btnLike.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
        binding.btnLike.isClickable = true
    }

    /**
     * Reset to 0 on each Next tap.
     */
    var retryCount = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 102 reloads the campaign; a cancelled return leaves the
        // screen as it is.
        val model = likeViewModel
        // 102 is the request code of the campaign video opened from intentVideoLink
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            model.loadCampaign(model.campaignData.getCampaignId(), true)
        }
    }

    override fun onResume() {
        super.onResume()
        // If the flag is set and the stored id is "abc", a form with type=like and campaign=abc is
        // posted. The id, count and flag are then cleared even when no id was stored, so one flag
        // yields at most one reward request.
        if (sharedPref.prefs.getBoolean("_user_liked_or_subscribed", false)) {
            val rewardedCampaignId: String? = sharedPref.prefs.getString("_reward_campaign_Id", null)
            if (rewardedCampaignId != null) {
                val model = likeViewModel
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "like")
                    .addFormDataPart("campaign", rewardedCampaignId)
                    .build()
                // Launched in the ViewModel's scope, so the request is not cancelled when this
                // view goes away.
                model.viewModelScope.launch {
                    model.sendReward(body)
                }
            }
            sharedPref.setRewardCampaignId(null)
            sharedPref.setVideoNotWatchedCount(0)
            sharedPref.setUserLikedOrSubscribed(false)
        } else if (sharedPref.getVideoNotWatchedCount() > 0) {
            // A count of 2 is turned into the string "2" and formatted into the resource text,
            // which therefore needs a string placeholder.
            val count = sharedPref.getVideoNotWatchedCount()
            var message = getString(R.string.video_not_watching_details_text)
            message = String.format(message, count.toString())
            val builder = MaterialAlertDialogBuilder(binding.root.context, R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(R.string.video_not_watching_title_text)
                .setMessage(message)
                .setPositiveButton(R.string.watch_again_text,
                    DialogInterface.OnClickListener { dialog, which ->
                        likeViewModel.clickNextButton()
                    })
                .setNegativeButton(
                    R.string.label_cancel,
                    DialogInterface.OnClickListener { dialog, which ->
                    })
            val dialog: Dialog = builder.create()
            // Not cancelable, so the user must choose a button. "Watch again" moves to the next
            // video, and cancel only dismisses the dialog.
            dialog.setCancelable(false)
            dialog.show()
            // Reset right after showing so the warning appears once per recorded count.
            sharedPref.setVideoNotWatchedCount(0)
            enableLikeButton()
        } else {
            enableLikeButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textReward.text =
            "+" + sharedPref.prefs.getString("ADMOB_VIDEO_AD_REWARD_COINS", null) + " Coins"
        redColor = ContextCompat.getColor(requireContext(), R.color.colorRed)
        // rewardedAd is a fragment field and can outlive a previous view. Only a missing ad greys
        // the card here; the load below tints it red on success.
        if (rewardedAd == null) {
            updateRewardButton(grayColor)
        }
        // Must come before loadRewardedAd, which passes this request.
        adRequest = AdRequest.Builder().build()
        loadRewardedAd()
        binding.btnLike.setOnClickListener {
            // Stays unclickable until enableLikeButton runs in onResume, which blocks repeat taps
            // while the like is in progress.
            binding.btnLike.isClickable = false
            likeViewModel.clickLikeButton()
        }
        binding.btnNext.setOnClickListener {
            retryCount = 0
            likeViewModel.clickNextButton()
        }
        binding.layoutNoContent.root.setOnClickListener {
            likeViewModel.clickNoContentCard()
        }
        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView, when _binding
        // becomes null.
        likeViewModel.showPublishChannelDialog.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Coming Soon")
                .setMessage("Now you can earn extra coins by promoting your YouTube channels. Coming Soon.")
                .setNegativeButton("OK") { dialog, which ->
                }
                .show()
        })
        // The result comes back to onActivityResult with request code 102.
        likeViewModel.intentVideoLink.observe(viewLifecycleOwner, EventObserver {
            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(it)), 102)
        })
        // Posts a message to the shared MainViewModel, then restarts MainActivity with CLEAR_TOP |
        // NEW_TASK, which removes activities stacked above an existing MainActivity. navigateHome
        // below does the same with a different message.
        likeViewModel.navigateDeviceBlocked.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setSystemMessage("sorry.. blocked user")
            val intent = Intent(activity, MainActivity::class.java)
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        })
        likeViewModel.navigateHome.observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setSystemMessage("Unknown Error..!!")
            val intent = Intent(activity, MainActivity::class.java)
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        })
        // Unlike the other observers, this one does not use EventObserver, so a stored message is
        // delivered again to each new view's observer.
        likeViewModel.updateCampaignFailureMessage.observe(viewLifecycleOwner) {
            mainViewModel.setSystemMessage(it)
        }
        likeViewModel.setLikeButtonState.observe(viewLifecycleOwner, EventObserver {
            binding.btnLike.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
        })
        // startLoading shows the no-content layout in place of the content; finishLoading reverses
        // this.
        likeViewModel.startLoading.observe(viewLifecycleOwner, EventObserver {
            binding.layoutContent.visibility = View.GONE
            binding.layoutNoContent.root.visibility = View.VISIBLE
        })
        likeViewModel.finishLoading.observe(viewLifecycleOwner, EventObserver {
            binding.layoutContent.visibility = View.VISIBLE
            binding.layoutNoContent.root.visibility = View.GONE
        })
        likeViewModel.updateCampaign.observe(viewLifecycleOwner, EventObserver {
            campaignItem?.let {
                // The coin count comes from campaignItem, not from the event's payload.
                mainViewModel.setSystemMessage("You earned ${campaignItem?.coins} coins.")
            }
        })
        likeViewModel.showWatchAndEarnCard.observe(viewLifecycleOwner, EventObserver {
            binding.layoutWatchAndEarn.visibility = if (it) View.VISIBLE else View.GONE
        })
        binding.cardEarnCoins.setOnClickListener {
            if (rewardedAd != null) {
                // The reward listener is empty, so showing the ad credits nothing in this
                // fragment.
                rewardedAd?.show(
                    requireActivity()
                ) {

                }
                // An ad plays once: the next tap shows a newly loaded one.
                rewardedAd = null
                // Whether or not an ad was shown, each tap starts a load, which tints the card red
                // once it succeeds.
                loadRewardedAd()
            } else {
                loadRewardedAd()
            }
        }
    }


    private fun updateRewardButton(colorCode: Int) {
        // An ad can answer after the view is gone; the next view sets the card itself.
        if (_binding == null) return
        // The background is wrapped before tinting. Only a tint exactly equal to redColor makes
        // the card clickable; any other colour disables it.
        DrawableCompat.setTint(DrawableCompat.wrap(binding.layoutCoins.background), colorCode)
        if (colorCode == redColor) {
            binding.cardEarnCoins.isClickable = true
        } else {
            binding.cardEarnCoins.isClickable = false
        }
    }

    private fun loadRewardedAd() {
        // requireActivity is evaluated when the load starts, so calling this while detached
        // throws. The callback may arrive much later.
        RewardedAd.load(
            requireActivity(),
            getString(R.string.admob_rewarded_ad_id),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // Qualified because the parameter shadows the fragment's field of the same
                    // name.
                    this@LikeFragment.rewardedAd = rewardedAd
                    updateRewardButton(redColor)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // No parameter shadows the name here, so this clears the fragment's field.
                    rewardedAd = null
                    updateRewardButton(grayColor)
                }
            })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLikeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. The binding getter throws until the next
        // onCreateView.
        _binding = null
    }

}
