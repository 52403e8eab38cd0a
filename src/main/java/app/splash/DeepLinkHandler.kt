package app.splash

import android.net.Uri
import com.velnonor.sub4sub.screens.splash.SplashActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData as e_2

class DeepLinkHandler(private val activity: SplashActivity) : (e_2?) -> Unit {
    override operator fun invoke(pendingLink: e_2?) {
        if (pendingLink != null) {
            val deepLink: Uri? = pendingLink.link
            try {
                // A null link prints as "null". With no '=' indexOf gives -1, so index is 0 and
                // the whole string becomes the code.
                val str = deepLink.toString()
                // The code is everything after the first '='
                val index = str.indexOf("=") + 1
                val code = str.substring(index)
                if (code.isNotEmpty()) {
                    activity.sharedPref.saveValue(code)
                }

                // The version check runs whether or not a code was saved.
                activity.viewModel.checkAppVersion()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            activity.viewModel.checkAppVersion()
        }
    }
}
