package app.ads

import android.app.Activity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedInterstitialAd
import com.facebook.ads.RewardedInterstitialAdListener
import com.tubeforces.sub4sub.R

/**
 * A screen's rewarded interstitial (Facebook Audience Network). [interstitialAd] is the ad once
 * one is loaded; [rewardListener] hears its load, error and completion; [listener] runs after a
 * reward.
 */
class RewardInterstitialAdLoader(private val activity: Activity) {

    var interstitialAd: RewardedInterstitialAd? = null

    var rewardListener: AdCallback? = null

    var listener: (() -> Unit)? = null

    /**
     * Loads one rewarded interstitial. [rewardListener] hears onAdLoaded (the screen then shows
     * [interstitialAd]) or onAdError, and onAdCompleted once the ad was watched to the end.
     */
    fun loadRewardedVideo() {
        val ad = RewardedInterstitialAd(activity, activity.getString(R.string.fb_reward_interstitial_placement))
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : RewardedInterstitialAdListener {
            override fun onAdLoaded(loaded: Ad) {
                interstitialAd = ad
                rewardListener?.onAdLoaded()
            }

            override fun onError(failed: Ad, adError: AdError) {
                interstitialAd = null
                rewardListener?.onAdError(adError)
            }

            override fun onAdClicked(clicked: Ad) {}

            override fun onLoggingImpression(shown: Ad) {}

            override fun onRewardedInterstitialCompleted() {
                rewardListener?.onAdCompleted()
                listener?.invoke()
            }

            override fun onRewardedInterstitialClosed() {
                ad.destroy()
                interstitialAd = null
            }
        }).build())
    }

    /** The same load, under the name the click dispatchers use. */
    fun loadAd() = loadRewardedVideo()
}
