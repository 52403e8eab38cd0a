/*
 * Decides what the splash screen shows once the version check is done. It shows the update dialog
 * when the stored latest version is above the threshold. Otherwise it goes to the notification
 * permission step if the intro was already opened, or else shows the intro's continue container in
 * place of the auth area.
 */
package app.splash

import android.content.Context
import android.view.View
import app.dialog.UpdateAppDialog
import com.velnonor.sub4sub.screens.splash.SplashActivity

class VersionCheckHandler(private val activity: SplashActivity) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {
        val prefs =
            activity.viewModel.appContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE)
        // A stored value that is not a whole number makes toInt throw NumberFormatException out of
        // this handler.
        val savedVersion = prefs.getString("LATEST_VERSION", null)
        // A saved latest version above 89 forces an update
        if (savedVersion != null && 89 < savedVersion.toInt()) {
            val forceUpdateDialogFragment = UpdateAppDialog()
            forceUpdateDialogFragment.updateListener = activity
            forceUpdateDialogFragment.show(activity.supportFragmentManager, "ForceUpdateDialogFragment")
            activity.viewModel.signInStatusMutable.value = false
        } else if (activity.sharedPref.preferences.getBoolean("_IsIntroOpened", false)) {
            SplashActivity.checkNotificationPermission(activity)
        } else {
            activity.binding.contentSplash.containerContinue.visibility = View.VISIBLE
            activity.binding.contentAuth.containerAuth.visibility = View.GONE
        }
    }
}
