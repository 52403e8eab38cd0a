package app.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.Event
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.velnonor.sub4sub.screens.splash.SplashViewModel
import kotlinx.coroutines.launch

/**
 * Ends a Google sign-in started by SplashViewModel.silentSignIn. On success the account goes on to
 * the server sign-in; the refreshed account from the task is used, since the one passed in may
 * hold an expired id token. On failure sign-in status is cleared, which shows the sign-in button;
 * showLoading is true when the user pressed that button, and only then is the error shown.
 */
class SilentSignInCompleteListener(
    private val showLoading: Boolean,
    private val viewModel: SplashViewModel,
    private val account: GoogleSignInAccount,
    private val client: GoogleSignInClient
) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful) {
            val signedIn = task.result ?: account
            viewModel.viewModelScope.launch {
                viewModel.performServerSignIn(signedIn)
            }
        } else {
            Log.d("SplashViewModel", "Google sign in error. Please try again ${task.exception?.message}")
            viewModel.signInStatusMutable.value = false
            if (showLoading) {
                viewModel.referralLinkMutable.value = Event("Google sign in error. Please try again.")
            }
        }
    }
}
