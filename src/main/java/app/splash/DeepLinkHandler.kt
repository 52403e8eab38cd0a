/*
 * Handles the pending dynamic link given to the splash screen: it takes any code after the first
 * '=' in the link, saves it through the activity's shared preferences, and then starts the app
 * version check, which also runs when there is no link.
 */
package app.splash

import android.net.Uri
import com.velnonor.sub4sub.screens.splash.SplashActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DeepLinkHandler(private val activity: SplashActivity) : (PendingDynamicLinkData?) -> Unit {
    override operator fun invoke(pendingLink: PendingDynamicLinkData?) {
        if (pendingLink != null) {
            val deepLink: Uri? = pendingLink.link
            try {
                // A null link, or one without '=', carries no code.
                val str = deepLink?.toString().orEmpty()
                // The code is everything after the first '='
                val index = str.indexOf("=") + 1
                // For a link ending "?ref=abc" the code is "abc"; with no '=' indexOf returns -1,
                // so index is 0 and the code is empty.
                val code = if (index > 0) str.substring(index) else ""
                if (code.isNotEmpty()) {
                    activity.sharedPref.saveValue(code)
                }

                // If anything above throws, the exception is printed and the version check is
                // skipped.
                activity.viewModel.checkAppVersion()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            activity.viewModel.checkAppVersion()
        }
    }
}
