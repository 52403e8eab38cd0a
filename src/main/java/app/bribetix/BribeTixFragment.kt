/*
 * Shows a list of promotions to install alongside reward options: watching a rewarded ad, inviting
 * a friend and claiming a daily bonus. Promotions come from BribeTixViewModel as a Result flow,
 * and each Success is kept in promotionsList and pushed into the adapter. An install tap records
 * pendingAppId and opens the promotion URL, and the next onResume clears it and refetches using
 * the stored list. The ad tile shows mLoadingDialog and loads a rewarded video, and the listener
 * callbacks dismiss it, show the ad and, on reward, refresh the ad config on the activity-scoped
 * MainViewModel. mLoadingDialog is created in onViewCreated, before any click or ad callback uses
 * it.
 */
package app.bribetix

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.RewardAdListener
import app.ads.RewardInterstitialAdLoader
import app.analytics.AnalyticsUtil
import app.data.Result
import app.prefs.SharedPrefs
import app.promotion.PromotionsAdapter
import app.ui.binding.FragmentBribeTixBinding
import app.ui.showToast
import com.facebook.ads.AdError
import com.velnonor.sub4sub.domain.entities.PromotionData
import com.velnonor.sub4sub.screens.free_coin.BribeTixViewModel
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.tubeforces.sub4sub.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class BribeTixFragment : InjectableFragment(), PromotionsAdapter.InstallListener {
    private lateinit var mLoadingDialog: Dialog
    @Inject
    lateinit var promotionAdapter: PromotionsAdapter
    @Inject lateinit var analyticUtil : AnalyticsUtil
    private val bribeTixViewModel : BribeTixViewModel by viewModels()
    val mainViewModel : MainViewModel by activityViewModels()
    /**
     * An empty string means no install is in flight.
     */
    private var pendingAppId = ""
    /**
     * Holds the last successful list and is handed back to fetchCrossPromotions on resume; it
     * stays empty until the first Success.
     */
    private var promotionsList : List<PromotionData> = listOf()
    @Inject
    lateinit var sharedPref : SharedPrefs
    private var _binding : FragmentBribeTixBinding? = null
    /**
     * Valid only while _binding is set, from onCreateView on; reading it while null throws.
     */
    private val binding get() = _binding!!
    @Inject
    lateinit var rewardInterstitialAdLoader: RewardInterstitialAdLoader
    /** The loading dialog once the view is made; the click dispatchers read it. */
    val loadingDialog: Dialog?
        get() = if (::mLoadingDialog.isInitialized) mLoadingDialog else null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the fragment manager attaches the returned root itself.
        _binding = FragmentBribeTixBinding.inflate(layoutInflater)
        return binding.root
    }

    // reloads the promotions when the user comes back after an install was started
    override fun onResume()
    {
        super.onResume()
        if (pendingAppId.isNotEmpty())
        {
            // Cleared before refetching so that a later resume without a new install does not
            // fetch again.
            pendingAppId = ""
            bribeTixViewModel.fetchCrossPromotions(promotionsList)
        }
    }

    override fun onPromotionInstall(promotionData: PromotionData) {
        try {
            // The application id is part of the event name, giving one distinct event per promoted
            // app.
            analyticUtil.logEvent("free_coin_fragment_install_${promotionData.applicationId}")
            // Set before the store is opened, and left set even when no activity handles the URL,
            // so the next resume still refetches.
            pendingAppId = promotionData.applicationId

            val fragmentActivity = requireActivity()
            val appUrl = promotionData.url

            try {
                fragmentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)))
            } catch (anfe: ActivityNotFoundException) {
                showToast(fragmentActivity, fragmentActivity.getString(R.string.msg_app_not_found))
                anfe.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            adapter = promotionAdapter
            setHasFixedSize(true)
        }
        promotionAdapter.listener = this

        try {
            // Each label is a plus sign followed by the stored value, so a stored "50" shows as
            // "+50".
            binding.txtInviteCoin.text = "+${sharedPref.getString("REFER_BONUS_COINS")}"
            binding.txtWatchAdCoin.text = "+${sharedPref.getString("ADMOB_VIDEO_AD_REWARD_COINS")}"
            binding.txtDailyBonusCoin.text = "+${sharedPref.getString("REGULAR_DAILY_BONUS_COINS")}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The transparent background and zero dim leave only the dialog_loading content visible
        // over the screen.
        mLoadingDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setDimAmount(0f)
            }
            setContentView(R.layout.dialog_loading)
        }

        // Collection is tied to the view's lifecycle: it suspends below STARTED and is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            bribeTixViewModel.coinStateLive.collect { state ->
                when (state) {
                    is Result.Success -> {
                        // States other than Success fall through to the empty branch, so the list
                        // already shown stays in place.
                        val list = state.value
                        promotionsList = list
                        promotionAdapter.items = list
                        promotionAdapter.refresh()
                    }
                    else -> {}
                }
            }
        }

        binding.layoutAd.setOnClickListener {
                // The dialog stays up until onAdError or onAdLoaded dismisses it.
                mLoadingDialog.show()
                rewardInterstitialAdLoader.loadRewardedVideo()
        }
        binding.layoutInviteFriend.setOnClickListener {
            replaceFragment(InviteFriendFragment.newInstance(), R.id.frameLayout, requireActivity().supportFragmentManager, InviteFriendFragment.TAG, addToBackStack = true, animation = true)
        }
        binding.layoutDailyBonus.setOnClickListener {
            replaceFragment(DailyBonusFragment.newInstance(), R.id.frameLayout, requireActivity().supportFragmentManager, DailyBonusFragment.TAG, addToBackStack = true, animation = true)
        }
        // swallows clicks on the disabling overlay
        binding.viewDisable.setOnClickListener { }

        // The listener is replaced each time the view is created, so the callbacks always reach
        // the current mLoadingDialog.
        rewardInterstitialAdLoader.rewardListener =
            object : RewardAdListener{
                override fun onAdError(adError: AdError) {
                    try {
                        mLoadingDialog.dismiss()
                        Toast.makeText(
                            requireContext(),
                            "Video load failed. Please try again after sometimes.",
                            Toast.LENGTH_SHORT,
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdLoaded() {
                    try {
                        mLoadingDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs after the dismissal, and the safe call skips show when no ad object is
                    // set.
                    rewardInterstitialAdLoader.interstitialAd?.show()
                }

                override fun onAdRewarded() {
                    try {
                        // The reward only triggers fetchAdConfig on the view model shared with the
                        // activity.
                        mainViewModel.fetchAdConfig()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }

}
