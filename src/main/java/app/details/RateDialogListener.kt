/*
 * Stores USER_RATE_GIVEN as true in the activity's shared preferences once rating completes,
 * written through the androidx edit extension.
 */
package app.details

import androidx.core.content.edit
import app.clicklisteners.RatingController
import com.velnonor.sub4sub.screens.details.DetailsActivity

class RateDialogListener(private val activity: DetailsActivity) : RatingController.RatingCompletionListener {
    override fun onComplete() {
        activity.sharedPref.preferences.edit { putBoolean("USER_RATE_GIVEN", true) }
    }
}
