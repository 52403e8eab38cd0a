package app.splash

import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.splash.SplashActivity

class ShowMessageSnackbar(private val activity: SplashActivity) : (String) -> Unit {
    override operator fun invoke(message: String) {
        // Messages attach to the root layout as long snackbars.
        activity.binding.root.showSnackbar(message, Snackbar.LENGTH_LONG)
    }
}
