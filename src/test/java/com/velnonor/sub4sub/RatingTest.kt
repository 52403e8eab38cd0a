/*
 * Checks when and how the app asks for a rating. With the review type set to the app's own dialog,
 * RatingDialog appears after a delay on the campaign details screen and on the main screen opened
 * on its campaigns tab. Five stars open the Play Store listing, and one star opens FeedbackDialog,
 * whose submit sends a mail. Either answer sets USER_RATE_GIVEN, so later screens stop asking. The
 * in-app review type goes through the Play review manager instead, and the drawer's rate item
 * opens the store listing, or the web listing without a store app. Tests advance main-looper time
 * with idleFor and call drainStarted, so each read of nextStartedActivity sees only the step under
 * test.
 */
package com.velnonor.sub4sub

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.FeedbackDialog
import app.clicklisteners.RatingDialog
import app.prefs.SharedPrefs
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.details.DetailsActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRunner
import support.Host
import java.time.Duration

@RunWith(AppRunner::class)
class RatingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun campaignDetailsAt70PercentAskForARatingAndFiveStarsOpenTheStoreOnce() {
        // 100 views with 30 left is 70% delivered, the level the test name gives.
        signInWithRatingDialog("rate-five@example.com")
        val details = openDetailsOfCampaign("rate-five@example.com", "rfive0001", 100, 30)

        rate(details, 5)

        // Starts are read from the application's shadow, which here holds the store intent started
        // from the dialog.
        val store = shadowOf(app).nextStartedActivity ?: throw AssertionError("store not opened")
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + app.packageName, store.dataString)
        assertTrue(SharedPrefs(app).preferences.getBoolean("USER_RATE_GIVEN", false))

        // Once given, opening the details again asks nothing.
        val again = Host.start(DetailsActivity::class.java, details.intent).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertNull(again.supportFragmentManager.findFragmentByTag("RatingDialog"))
    }

    @Test
    fun oneStarOpensFeedbackWhoseSubmitWritesTheMailToTheFeedbackAddress() {
        signInWithRatingDialog("rate-one@example.com")
        // 10 views with 3 left, again 70% delivered.
        val details = openDetailsOfCampaign("rate-one@example.com", "rone00001", 10, 3)

        rate(details, 1)
        val feedback = details.supportFragmentManager.findFragmentByTag("FeedbackDialog") as FeedbackDialog
        val dialog = feedback.dialog!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etFeedback).setText("Coins arrive late")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // The mail goes out through a chooser that wraps an ACTION_SEND intent addressed to the
        // app's feedback address.
        val chooser = shadowOf(app).nextStartedActivity ?: throw AssertionError("no mail")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf(details.getString(R.string.feedback_email_link)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback: " + details.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Coins arrive late", mail.getStringExtra(Intent.EXTRA_TEXT))
        // A one-star answer also counts as a rating given.
        assertTrue(SharedPrefs(app).preferences.getBoolean("USER_RATE_GIVEN", false))
    }

    @Test
    fun mainScreenOpenedOnTheCampaignsTabAsksForARatingOnlyUntilOneIsGiven() {
        signInWithRatingDialog("rate-main@example.com")
        val main = Host.start(MainActivity::class.java, campaignsStart()).get()
        // 600 ms of main-looper time lets the main screen's prompt show before rating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        rate(main, 5)
        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity!!.dataString)
        assertTrue(SharedPrefs(app).preferences.getBoolean("USER_RATE_GIVEN", false))

        // Once the flag is set, a second main screen given 1,000 ms must show no dialog.
        val again = Host.start(MainActivity::class.java, campaignsStart()).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertNull(again.supportFragmentManager.findFragmentByTag("RatingDialog"))
    }

    @Test
    fun rateTappedTwiceWhileTheDialogShrinksOpensTheStoreOnce() {
        signInWithRatingDialog("rate-twice@example.com")
        val main = Host.start(MainActivity::class.java, campaignsStart()).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // Both taps land before the looper runs again, while the dialog is still closing, yet only
        // one store start may be recorded.
        rate(main, 5, taps = 2)

        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity!!.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun inAppReviewTypeAsksThroughThePlayReviewManager() {
        Host.signIn("rate-inapp@example.com", "Rate User")
        // The server's config names the in-app review.
        assertEquals("IN_APP_REVIEW", SharedPrefs(app).getString("REVIEW_TYPE"))
        val details = openDetailsOfCampaign("rate-inapp@example.com", "rinap0001", 10, 1)
        // Play's review service as a device with the Play Store gives it, once its info is loaded.
        val manager = RecordingReviewManager(details)
        details.manager = manager
        // The request task of FakeReviewManager is already complete, so its result can be read at
        // once; with the manager and the info set, the screen needs no Play Store.
        details.reviewInfo = manager.requestReviewFlow().result

        // Called directly; 1,100 ms covers the delay before the flow launches.
        details.requestReview()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        // The flow must be launched on this screen, and the app's own dialog must not appear.
        assertSame(details, manager.launchedOn)
        assertNull(details.supportFragmentManager.findFragmentByTag("RatingDialog"))
    }

    @Test
    fun drawerRateItemOpensTheStoreListing() {
        Host.signIn("rate-drawer@example.com", "Rate User")
        val main = Host.start(MainActivity::class.java).get()
        // Clears the starts made while the main screen opened, so the next read is the rate item's
        // own.
        drainStarted()

        // The drawer handler is called directly with the rate menu item.
        main.onNavigationItemSelected(main.binding.navView.menu.findItem(R.id.rateId))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

        val store = shadowOf(app).nextStartedActivity ?: throw AssertionError("store not opened")
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + app.packageName, store.dataString)

        // a device without the store app: the web listing opens instead
        val web = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app.getString(R.string.share_link, app.packageName)))
        // Only the web listing gets a resolving activity; with checkActivities on, starting an
        // intent nothing resolves throws, so the market start fails and the app must fall back to
        // the web link.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "web.browser"; name = "Browser" }
        })
        shadowOf(app).checkActivities(true)
        main.onNavigationItemSelected(main.binding.navView.menu.findItem(R.id.rateId))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(web.dataString, shadowOf(app).nextStartedActivity.dataString)
    }

    // ------------------------------------------------------------------------------------------

    private fun signInWithRatingDialog(email: String) {
        // Sign-in stores the server's review type, as the in-app test sees IN_APP_REVIEW after it,
        // so the override has to come after the sign-in.
        Host.signIn(email, "Rate User")
        // A review type other than the in-app review: the app's own rating dialog.
        SharedPrefs(app).preferences.edit().putString("REVIEW_TYPE", "RATING_DIALOG").apply()
    }

    /**
     * The user's way to a campaign's details: the main screen's campaigns tab, then the campaign.
     * The seeded view campaign has [remaining] of [quantity] views left.
     */
    private fun openDetailsOfCampaign(email: String, video: String, quantity: Int, remaining: Int): DetailsActivity {
        // remViews is set on the returned campaign, so the details screen sees quantity less
        // remaining as delivered.
        Host.server.state.addCampaign(email, "view", video, quantity, 45, 2).remViews = remaining
        val main = Host.start(MainActivity::class.java).get()
        // Opens the campaigns tab, then waits for the row's clickable body to be bound.
        main.findViewById<View>(R.id.campaign_fragment).performClick()
        var item: View? = null
        Host.waitUntil("the campaign row") {
            item = main.findViewById<RecyclerView>(R.id.campaign_recycler_view)?.findViewById(R.id.click_body)
            item != null
        }
        // Clears earlier starts so that the next read is the details intent.
        drainStarted()
        item!!.performClick()
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("details not opened")
        val details = Host.start(DetailsActivity::class.java, intent).get()
        // the prompt comes one second after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return details
    }

    /** Picks [stars] in the shown rating dialog and taps its Rate button [taps] times in a row. */
    private fun rate(activity: androidx.fragment.app.FragmentActivity, stars: Int, taps: Int = 1) {
        // The nullable cast gives null rather than a cast error when the tag is absent, so the
        // error below can name the missing dialog.
        val rating = activity.supportFragmentManager.findFragmentByTag("RatingDialog") as RatingDialog?
            ?: throw AssertionError("no rating dialog")
        assertTrue(rating.dialog!!.isShowing)
        // past the dialog's 250 ms entrance
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Taps the view the dialog returns for this star count.
        rating.getRatingHolder(stars)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Drops any start caused by picking stars, so what follows comes only from the Rate taps.
        drainStarted()
        // The taps are made back to back, with no idling between them.
        repeat(taps) { rating.dialog!!.findViewById<View>(R.id.btnRate).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun campaignsStart() = Intent(app, MainActivity::class.java).putExtra("StartFragment", "Campaign")

    private fun drainStarted() {
        // Each read of nextStartedActivity removes one intent; the loop ends when none is left.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** Play In-App Review as a device with the Play Store gives it; records where the flow is launched. */
    class RecordingReviewManager(context: Context) : FakeReviewManager(context) {
        /**
         * Null until launchReviewFlow runs; then it holds the activity the flow was launched on.
         */
        var launchedOn: Activity? = null

        override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
            launchedOn = activity
            // Calls through, so the returned task still behaves as FakeReviewManager's own.
            return super.launchReviewFlow(activity, info)
        }
    }
}
