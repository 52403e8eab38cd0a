/*
 * A function object that shows each message it is given as a short snackbar on the custom campaign
 * screen's root layout.
 */
package customcampaign

import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

class ErrorHandler(private val activity: CustomCampaignActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        showSnackbar(activity.binding.rootLayout, message, Snackbar.LENGTH_SHORT)
    }
}
