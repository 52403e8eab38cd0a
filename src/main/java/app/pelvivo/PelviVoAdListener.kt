/*
 * Handles ad events for PelviVoFragment. When an ad loads, it dismisses the loading dialog and
 * shows the ad. When an ad completes, it refreshes the ad config and asks for another random
 * campaign. When an ad fails, it dismisses the dialog, shows a toast and still asks for a
 * campaign, so the screen keeps going.
 */
package app.pelvivo

import android.widget.Toast
import app.ads.AdCallback
import com.facebook.ads.AdError
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment

class PelviVoAdListener(private val fragment: PelviVoFragment) : AdCallback {
    override fun onAdCompleted() {
        with(fragment) {
            mainViewModel.fetchAdConfig()
            pelviVoViewModel.fetchRandomCampaign()
        }
    }

    override fun onAdError(adError: AdError) {
        // requireContext throws once the fragment is detached; the catch keeps a late error
        // callback from crashing.
        try {
            with(fragment) {
                loadingDialog?.dismiss()
                Toast.makeText(
                    requireContext(),
                    "Video load failed. Please try again after sometimes.",
                    Toast.LENGTH_SHORT
                ).show()
                pelviVoViewModel.fetchRandomCampaign()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onAdLoaded() {
        try {
            fragment.loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try, and if no interstitial is held, nothing is shown.
        fragment.rewardInterstitialAdLoader.interstitialAd?.show()

    }
}
