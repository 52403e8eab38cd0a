package app.ads

import com.facebook.ads.AdError

/**
 * What a screen hears from its rewarded interstitial ([RewardInterstitialAdLoader.rewardListener]).
 */
interface AdCallback {
    /** The ad was watched to the end: the reward is earned. */
    fun onAdCompleted()

    fun onAdError(adError: AdError)

    fun onAdLoaded()
}
