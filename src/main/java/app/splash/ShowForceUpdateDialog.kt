/*
 * Handles a force-update signal by setting the view model's sign-in status to false and showing
 * the update dialog, with the splash activity registered as its update listener.
 */
package app.splash

import app.dialog.UpdateAppDialog
import com.velnonor.sub4sub.screens.splash.SplashActivity

class ShowForceUpdateDialog(private val activity: SplashActivity) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {
        activity.viewModel.signInStatusMutable.value = false
        val forceUpdateDialogFragment = UpdateAppDialog()
        forceUpdateDialogFragment.updateListener = activity
        // Show the dialog
        forceUpdateDialogFragment.show(activity.supportFragmentManager, "ForceUpdateDialogFragment")
    }
}
