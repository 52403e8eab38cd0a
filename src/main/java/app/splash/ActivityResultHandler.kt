/*
 * Launches a result's intent from the splash activity using the result's request code; a null
 * intent is ignored and launch exceptions are printed rather than thrown.
 */
package app.splash

import com.velnonor.sub4sub.domain.entities.ActivityResult
import com.velnonor.sub4sub.screens.splash.SplashActivity

class ActivityResultHandler(private val activity: SplashActivity) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        try {
            result.intent?.let { activity.startActivityForResult(it, result.requestCode) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
