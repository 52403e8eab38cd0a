/*
 * Handles the account lookup: a present account starts a silent sign-in through the view model,
 * while null clears the sign-in status and shows the sign-in buttons in place of the progress
 * indicator.
 */
package app.splash

import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.velnonor.sub4sub.screens.splash.SplashActivity

class SignInAccountHandler(private val activity: SplashActivity) : (GoogleSignInAccount?) -> Unit {
    override operator fun invoke(account: GoogleSignInAccount?) {
        if (account != null) {
            activity.viewModel.silentSignIn(account, false)
        } else {
            activity.viewModel.signInStatusMutable.value = false
            activity.binding.contentAuth.progressIndicator.visibility = View.GONE
            activity.binding.contentAuth.signInButtonLayout.visibility = View.VISIBLE
        }
    }
}
