package app.shared.core.screens.like

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.velnonor.sub4sub.screens.like.LikeViewModel

/** The outcome of the like screen's silent Google sign-in: the account, or null when it failed. */
class GoogleSignInCallback(
    private val checkPermission: Boolean,
    private val viewModel: LikeViewModel
) : OnCompleteListener<GoogleSignInAccount> {
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        viewModel.onGoogleSignIn(if (task.isSuccessful) task.result else null, checkPermission)
    }
}
