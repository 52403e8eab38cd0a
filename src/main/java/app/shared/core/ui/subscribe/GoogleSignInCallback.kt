package app.shared.core.ui.subscribe

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.velnonor.sub4sub.screens.subscribe.SubscribeViewModel

/** The outcome of the subscribe screen's silent Google sign-in: the account, or null when it failed. */
class GoogleSignInCallback(
    private val newCheckUsername: Boolean,
    private val viewModel: SubscribeViewModel
) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        viewModel.onGoogleSignIn(if (task.isSuccessful) task.result else null, newCheckUsername)
    }
}
