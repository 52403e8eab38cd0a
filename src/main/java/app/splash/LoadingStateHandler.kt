/*
 * Switches the sign-in area between a progress indicator and the sign-in buttons, depending on a
 * loading flag.
 */
package app.splash

import android.view.View
import com.velnonor.sub4sub.screens.splash.SplashActivity

class LoadingStateHandler(private val activity: SplashActivity) : (Boolean?) -> Unit {
    override operator fun invoke(state: Boolean?) {
        // Only an explicit true shows progress; false and null both bring back the sign-in
        // buttons.
        if (state == true) {
            activity.binding.contentAuth.progressIndicator.visibility = View.VISIBLE
            activity.binding.contentAuth.signInButtonLayout.visibility = View.GONE
        } else {
            activity.binding.contentAuth.progressIndicator.visibility = View.GONE
            activity.binding.contentAuth.signInButtonLayout.visibility = View.VISIBLE
        }
    }
}
