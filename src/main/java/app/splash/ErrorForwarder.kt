/*
 * Saves an incoming, possibly null, error string through the splash activity's shared preferences.
 */
package app.splash

import com.velnonor.sub4sub.screens.splash.SplashActivity

class ErrorForwarder(private val activity: SplashActivity) : (String?) -> Unit {
    override operator fun invoke(error: String?) {
        activity.sharedPref.saveValue(error)
    }
}
