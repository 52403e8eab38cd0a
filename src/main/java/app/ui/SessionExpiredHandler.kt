/*
 * Implemented as a (Void?) -> Unit function, it shows the session-expired text as a toast and then
 * passes SplashActivity to startActivityAndFinish.
 */
package app.ui

import com.velnonor.sub4sub.screens.BaseActivity
import com.velnonor.sub4sub.screens.splash.SplashActivity
import com.tubeforces.sub4sub.R

class SessionExpiredHandler(
    private val activity: BaseActivity
) : (Void?) -> Unit {

    override fun invoke(value: Void?) {
        showToast(
            activity,
            activity.getString(R.string.session_expired_text)
        )
        activity.startActivityAndFinish(SplashActivity::class.java)
    }
}
