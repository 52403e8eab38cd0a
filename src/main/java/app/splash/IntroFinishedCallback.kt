/*
 * When the language dialog reports a selection, records that the intro has been opened and moves
 * on to the notification permission check.
 */
package app.splash

import app.dialog.LanguageDialog
import com.velnonor.sub4sub.screens.splash.SplashActivity

class IntroFinishedCallback(private val activity: SplashActivity) : LanguageDialog.Callback {
    override fun onSelected() {
        // VersionCheckHandler reads this flag to skip the intro later.
        activity.sharedPref.preferences.edit()
            .putBoolean("_IsIntroOpened", true).apply()
        SplashActivity.checkNotificationPermission(activity)
    }
}
