package app.splash

import app.ui.showSnackbar
import com.velnonor.sub4sub.screens.splash.SplashActivity

class ShowMessageSnackbar(private val activity: SplashActivity) : (String) -> Unit {
    override operator fun invoke(message: String) {
        // Messages attach to the root layout, with 0 passed to showSnackbar as given.
        activity.binding.root.showSnackbar(message, 0)
    }
}
