/*
 * Records in shared preferences that the user has rated; apply() writes asynchronously, so the
 * caller is not blocked.
 */
package app.main.jobs

import app.clicklisteners.RatingController
import com.velnonor.sub4sub.screens.main.MainActivity

internal class RateGivenListener(private val activity: MainActivity) : RatingController.RatingCompletionListener {
    override fun onComplete() {
        activity.sharedPref.preferences.edit().putBoolean("USER_RATE_GIVEN", true).apply()
    }
}
