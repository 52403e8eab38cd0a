package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.BaseActivity
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity
import com.velnonor.sub4sub.screens.main.MainActivity

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import analytics.bridge.e_2
import t3.a_2
import z3.n_2
import z4.k_2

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
 * Any failure to build or show the toast is printed and swallowed, so callers never see an
 * exception.
 */
fun Context.showToast(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun BaseActivity.signInWithGoogle() {
    try {
        // Copies the default sign-in options and requests an ID token and a server auth code
        val defaultOptions = GoogleSignInOptions.A
        HashSet<Scope>()
        HashMap<Int, Any>()
        n_2.i(defaultOptions)
        // Copied into a new set so the removals and additions below leave the default options'
        // scopes untouched.
        val scopes = HashSet(defaultOptions.r)
        val serverClientId = defaultOptions.w
        val account = defaultOptions.s
        val hostedDomain = defaultOptions.x
        val extensions = GoogleSignInOptions.J(defaultOptions.y)
        val logSessionId = defaultOptions.z
        n_2.e("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        // The condition holds only when the defaults carry no server client id or the same id used
        // below.
        n_2.a(
            "two different server client ids provided",
            serverClientId == null || serverClientId == "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        )
        n_2.e("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        if (scopes.contains(GoogleSignInOptions.E)) {
            val scope = GoogleSignInOptions.D
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.C)
        }
        val options = GoogleSignInOptions(
            3, ArrayList(scopes), account, true, true, false,
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId
        )
        val task = a_2(this, options).d()
        task.c(k_2.a) { }
    } catch (e: Exception) {
        // Any failure while building the options or starting sign-in is printed and swallowed, so
        // sign-in just does not start.
        e.printStackTrace()
    }
}

fun showSnackbar(coordinatorLayout: CoordinatorLayout, message: String, length: Int) {
    try {
        val snackbar = Snackbar.make(coordinatorLayout, message, length)
        snackbar.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun FragmentActivity.openActivity(cls: Class<*>) {
    try {
        val intent = Intent(this, cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.openCreateScreen(channelDetails: String?) {
    try {
        val intent = Intent(this, CreateActivity::class.java)
        // A null channelDetails is still stored under the key, so the extra is present but null.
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
        // No task flags here, so the screen opens in the current task on top of this one.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.goToMain() {
    startActivityAndFinish(MainActivity::class.java)
}

fun BaseActivity.openCampaigns() {
    try {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed rather than
        // stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("StartFragment", "Campaign")
        startActivity(intent)
        finish()
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun Activity.startActivityAndFinish(cls: Class<*>) {
    try {
        val intent = Intent(this, cls)
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, so back cannot return
        // to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        e_2.a().b(e)
    }
}
