/*
 * Fetches the app configuration for a possibly null Google account on the IO dispatcher inside the
 * splash view model's scope, then reports the outcome through the view model's observable state.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import app.data.Event
import app.data.Result
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.velnonor.sub4sub.screens.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppConfigLauncher(private val activity: SplashActivity) : (GoogleSignInAccount?) -> Unit {
    override operator fun invoke(account: GoogleSignInAccount?) {
        with(activity.viewModel) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) { authRepo.fetchAppConfig(account) }
                // A result that is neither Success nor Failure changes nothing.
                if (result is Result.Success) {
                    pendingResult.value = Event(Unit)
                } else if (result is Result.Failure) {
                    // Failure clears the sign-in status and posts the exception message as an
                    // Event; a null message becomes the text "null".
                    signInStatusMutable.value = false
                    referralLinkMutable.postValue(Event(result.exception.message.toString()))
                }
            }
        }
    }
}
