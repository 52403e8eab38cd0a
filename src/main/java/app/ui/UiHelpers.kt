/*
 * Collects helpers that the screens use to set view visibility, show toasts and snackbars, revoke
 * Google sign-in and move between activities. Each helper runs its platform call inside a try
 * block and prints any exception instead of passing it to the caller. A failed call therefore
 * shows no message and opens no screen. The plain showToast and openMain only forward to their
 * extension forms. Each navigation helper builds an Intent for a target class, sets flags and
 * extras, and then starts it.
 */
package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.BaseActivity
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity
import com.velnonor.sub4sub.screens.main.MainActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Any exception from creating or showing the toast is caught, so a call with an unusable context
 * shows nothing.
 */
fun Context.showToast(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The handler runs on the main thread and only on success, so a failed revoke triggers nothing,
 * and errors while building the client are only printed.
 */
fun BaseActivity.signInWithGoogle() {
    try {
        // Copies the default sign-in options and requests an ID token and a server auth code
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // The account's access is revoked; then the session-expired message is shown and the
        // task restarts at the sign-in screen.
        val task = GoogleSignIn.getClient(this, options).revokeAccess()
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { SessionExpiredHandler(this).invoke(it) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** The plain form of showToast. */
@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

/**
 * length goes straight to Snackbar.make, so it should be a Snackbar LENGTH constant or a duration
 * in milliseconds.
 */
fun showSnackbar(coordinatorLayout: CoordinatorLayout, message: String, length: Int) {
    try {
        val snackbar = Snackbar.make(coordinatorLayout, message, length)
        snackbar.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** The extension form of showSnackbar, as the screens' message handlers call it. */
@JvmName("showSnackbarOn")
fun View.showSnackbar(message: String, length: Int) {
    // Snackbar.make searches upward from this view for a suitable parent and throws if it finds
    // none; that exception is printed and no snackbar appears.
    try {
        Snackbar.make(this, message, length).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun FragmentActivity.openActivity(cls: Class<*>) {
    try {
        val intent = Intent(this, cls)
        // Assigning flags replaces any flags already set, so FLAG_ACTIVITY_NEW_TASK is the only
        // flag on this intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.openCreateScreen(channelDetails: String?) {
    try {
        val intent = Intent(this, CreateActivity::class.java)
        // A null channelDetails is still stored under this key as a null extra.
        intent.putExtra("_Channel_Details", channelDetails)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun CampaignLinkActivity.openCustomCampaign(campaignTag: String?) {
    try {
        val intent = Intent(this, CustomCampaignActivity::class.java)
        intent.putExtra("Campaign_Tag", campaignTag)
        // No launch flags are set, so the custom campaign screen opens on top of this one in the
        // current task and this screen stays behind it.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.goToMain() {
    startActivityAndFinish(MainActivity::class.java)
}

/** The plain form of goToMain, as the splash and details screens call it. */
fun openMain(activity: Activity) = activity.goToMain()

fun BaseActivity.openCampaigns() {
    try {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task; the
        // StartFragment extra carries Campaign to the activity that receives the intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("StartFragment", "Campaign")
        startActivity(intent)
        // finish runs only if startActivity returned normally, so on failure this screen stays
        // open.
        finish()
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.startActivityAndFinish(cls: Class<*>) {
    try {
        val intent = Intent(this, cls)
        // NEW_TASK combined with CLEAR_TASK clears the target task before cls starts, so Back
        // cannot return to earlier screens, and finish also closes this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // Only this helper also records the failure in Crashlytics; the other helpers just print
        // it.
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
