/*
 * Drives the splash activity end to end against Host's shared server: a new user taps sign-in,
 * passes the intro and the language picker and reaches main. A user signed in beforehand through
 * Host.signIn goes straight to main, even with notifications refused. Each helper idles the main
 * looper after a click so posted work and dialogs settle before assertions read them. startedMain
 * drains the activity's queue of started intents until main's appears. The server outlives each
 * test, so every test uses its own account email, and the update test restores the constant it
 * changes.
 */
package com.velnonor.sub4sub

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRunner
import support.Host

/** From the launcher to the main screen, silent sign-in, forced update, invite links. */
@RunWith(AppRunner::class)
class SignInTest {

    /**
     * A getter rather than a stored value, so RuntimeEnvironment is asked again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A dialog that is null or not an AlertDialog makes the cast throw and the test fail; idling
     * afterwards runs what the click posted, such as dismissing the dialog or starting an
     * activity.
     */
    private fun press(dialog: Dialog?, which: Int) {
        (dialog as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user taps "Sign in", the sign-in screen hands the device account back. */
    private fun signInWithButton(activity: Activity) {
        activity.findViewById<View>(R.id.btn_sign_in).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in request is the next activity started for result; its own intent is sent back
        // as the result data with RESULT_OK, so the account comes from the stub.google.account
        // property the test set.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, signIn.requestCode)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
    }

    /** The intro's Skip, the language picker's OK, with notifications allowed: splash gives way to main. */
    private fun finishIntro(activity: SplashActivity): Intent {
        val skip = activity.findViewById<View>(R.id.btnSkip)
        // The intro appears only after sign-in work off the main thread, so this polls instead of
        // idling once.
        Host.waitUntil("the intro after sign-in") { skip.isShown }
        activity.findViewById<View>(R.id.btnNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Next moves the pager from page 0 to page 1, whose text is launcher2_text.
        assertEquals(1, activity.binding.contentSplash.viewPager.currentItem)
        assertTrue(Host.texts(activity).contains(activity.getString(R.string.launcher2_text)))
        // Granted before Skip, so no notification request stops the flow on its way to the
        // language picker.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        skip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is found by its fragment tag and must be showing; its positive button
        // confirms the language.
        press(Host.dialog(activity, "LanguagePickerFragment"), DialogInterface.BUTTON_POSITIVE)
        return startedMain(activity)
    }

    /** The main screen's intent among those the activity started (the sign-in screen's comes first). */
    private fun startedMain(activity: Activity): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == MainActivity::class.java.name }

    @Test
    fun newUserGoesFromIntroThroughSignInAndLanguageToMain() {
        // Set before launch, as email and display name joined by a bar, so the account the sign-in
        // screen returns later is this one.
        System.setProperty("stub.google.account", "first-start@example.com|First Start")
        val activity = Host.launch().get() as SplashActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Host.texts(activity).contains(activity.getString(R.string.launcher1_text)))

        signInWithButton(activity)
        val main = finishIntro(activity)

        // The splash finishes after starting main; main is then started with that same intent, and
        // its coins label is compared with the server's balance.
        assertTrue(activity.isFinishing)
        assertNotNull(Host.server.state.user("first-start@example.com"))
        val coins = Host.server.state.coins("first-start@example.com").toString()
        val screen = Host.start(MainActivity::class.java, main).get()
        // Polled because the coins reach the label only after a server call.
        Host.waitUntil("the main screen with the user's coins") { screen.binding.coinsText.text.toString() == coins }
    }

    @Test
    fun returningUserIsSignedInSilently() {
        // Signs in and marks the intro as seen before launch, so the splash skips the intro.
        Host.signIn("returning@example.com", "Returning User")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val activity = Host.launch().get()
        Host.waitUntil("main to open") { activity.isFinishing }

        startedMain(activity)
        // For a returning user the intro's Skip is never shown.
        assertTrue(!activity.findViewById<View>(R.id.btnSkip).isShown)
    }

    @Test
    fun notificationsRefusedForGoodStillOpenMain() {
        Host.signIn("no-notifications@example.com", "No Notifications")
        val activity = Host.launch().get()
        // Without the permission granted, the splash asks for POST_NOTIFICATIONS; waiting for
        // lastRequestedPermission makes sure that request exists before its intent is read.
        Host.waitUntil("the notification request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).nextStartedActivityForResult

        // Refused for good: Android shows nothing and answers "denied" at once.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        shadowOf(Looper.getMainLooper()).idle()

        // Main still opens after the denial.
        assertTrue(activity.isFinishing)
        startedMain(activity)
    }

    @Test
    fun newerPublishedVersionStopsTheAppWithTheUpdateDialog() {
        // The constants map is live server state: LATEST_VERSION is 90 only while signIn fetches
        // the app config, and finally puts the old value back, even if signIn throws, for later
        // tests on the same server.
        val constants = Host.server.state.constants
        val published = constants["LATEST_VERSION"]
        constants["LATEST_VERSION"] = "90"
        try {
            Host.signIn("outdated@example.com", "Outdated App")
        } finally {
            constants["LATEST_VERSION"] = published
        }
        val activity = Host.launch().get() as SplashActivity
        shadowOf(Looper.getMainLooper()).idle()

        // The positive button opens a view intent whose data ends with the app's package name, and
        // the activity stays open.
        press(Host.dialog(activity, "ForceUpdateDialogFragment"), DialogInterface.BUTTON_POSITIVE)
        val store = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, store.intent.action)
        assertTrue(store.intent.dataString!!.endsWith(activity.packageName))
        assertTrue(!activity.isFinishing)

        // Back from the store still outdated: the dialog comes again, and Exit closes the app.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The negative button is Exit, which finishes the activity.
        press(Host.dialog(activity, "ForceUpdateDialogFragment"), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inviteLinkOpenedBeforeSignInCreditsTheInviter() {
        // The inviter exists before the invited user signs up, so referEmail can be matched to the
        // inviter's id.
        val inviter = Host.server.state.addUser("inviter@example.com", "Inviter")
        System.setProperty("stub.google.account", "invited@example.com|Invited Friend")
        val deepLink = "https://www.invite.example/join?referEmail=inviter@example.com"
        // The deep link is nested as the link query parameter of the outer URL, and the launcher
        // intent carries the whole URL as its data.
        val link = Uri.parse("https://links.invite.example/").buildUpon().appendQueryParameter("link", deepLink).build()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(link)
        // Started directly rather than through Host.launch, because the launch intent must carry
        // the link.
        val activity = Host.start(SplashActivity::class.java, launcher).get()
        shadowOf(Looper.getMainLooper()).idle()

        signInWithButton(activity)
        finishIntro(activity)

        // The invited user's referredBy is the inviter's id, and the inviter has a transaction of
        // category refer.
        assertEquals(inviter.id, Host.server.state.user("invited@example.com").referredBy)
        assertTrue(Host.server.state.transactions("inviter@example.com").any { it.category == "refer" })
    }
}
