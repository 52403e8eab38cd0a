/*
 * Signs the account in to the server on the IO dispatcher and must be called from a coroutine.
 * Success goes on to create the referral link, while failure clears the sign-in status and posts
 * the error message.
 */
package app.splash

import app.data.Event
import app.data.Result
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.velnonor.sub4sub.screens.splash.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashViewModel.performServerSignIn(account: GoogleSignInAccount) {
    val result = withContext(Dispatchers.IO) { authRepo.serverSignIn(account) }
    if (result is Result.Success) {
        createReferralLink(account)
    } else if (result is Result.Failure) {
        signInStatusMutable.value = false
        referralLinkMutable.postValue(Event(result.exception.message.toString()))
    }
}
