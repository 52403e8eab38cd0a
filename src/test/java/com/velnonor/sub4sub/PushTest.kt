/*
 * Sends FCM notification messages through the app's messaging service and follows each one as a
 * user would. The posted notification must show the message's title and body, and the intent
 * behind its tap decides the screen. That intent is then started, to check what the screen does
 * with the message's data. Depending on the data, it shows the invite dialog, runs a subscription
 * purchase, shows a special offer or opens a campaign's details. Without a signed-in user the tap
 * leads to the splash screen instead. A further test checks that a push token received before
 * sign-in reaches the server with the sign-in.
 */
package com.velnonor.sub4sub

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.dialog.InviteDialog
import com.android.billingclient.api.StubStore
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.fcm.FirebaseMessagingService
import com.velnonor.sub4sub.screens.details.DetailsActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRunner
import support.Host
import java.time.Duration

/** Push messages become notifications that open the right screen; the push token. */
@RunWith(AppRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * StubStore keeps purchases between tests, so it is cleared after each one.
     */
    @After
    fun forgetPurchases() = StubStore.reset()

    @Test
    fun withNobodySignedInAMessageOpensTheSplashScreen() {
        // No one signs in first, so the same message that opens the main screen for a user must
        // open the splash screen.
        val intent = deliver(HOME, "invite_dialog" to "1")

        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun anInviteMessageOpensTheMainScreenWithTheInviteDialog() {
        Host.signIn("push-invite@example.com", "Push Invite")
        val intent = deliver(HOME, "invite_dialog" to "1")
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("invite_dialog"))

        val main = Host.start(MainActivity::class.java, intent).get()
        // The invite dialog is not there as the screen starts; it must be showing once 500 ms of
        // main-looper time have passed.
        assertTrue(main.supportFragmentManager.findFragmentByTag("TAG_INVITE_DIALOG") == null)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertTrue((main.supportFragmentManager.findFragmentByTag("TAG_INVITE_DIALOG") as InviteDialog).dialog!!.isShowing)
    }

    @Test
    fun aSubscriptionMessageOffersThatPlanAndItsPurchaseMakesTheUserVip() {
        val email = "push-subscription@example.com"
        Host.signIn(email, "Push Subscription")
        val plan = "com.tubeforces.get_sub.monthly_pack"
        val intent = deliver(HOME, "subscription_dialog" to plan)
        assertEquals(plan, intent.getStringExtra("subscription_dialog"))

        // the store's purchase sheet for the plan opens once the plans are loaded; the user pays
        StubStore.payNextFlow()
        val main = Host.start(MainActivity::class.java, intent).get()

        // The billing warning dialog appearing marks the end of the purchase; the server must then
        // hold the user as VIP on the same plan.
        Host.waitUntil("subscription bought") { Host.dialog(main, "BillingWarningDialogFragment") != null }
        assertTrue(Host.server.state.user(email).vip)
        assertEquals(plan, Host.server.state.user(email).subscriptionSku)
    }

    @Test
    fun aPackageMessageOpensThatPackagesSpecialOffer() {
        Host.signIn("push-package@example.com", "Push Package")
        val pack = "com.tubeforces.get_sub.coins_pack_2"
        val intent = deliver(HOME, "purchase_package_id" to pack)
        assertEquals(pack, intent.getStringExtra("purchase_package_id"))

        val main = Host.start(MainActivity::class.java, intent).get()

        Host.waitUntil("special offer shown") { main.supportFragmentManager.findFragmentByTag("SpecialOfferDialog") != null }
        // The offer dialog's chosen pack must be the one named in the message.
        assertEquals(pack, main.selectedOfferPack!!.sku)
    }

    @Test
    fun aSpecialOfferThatCannotBeFilledClosesInsteadOfShowingBlank() {
        Host.signIn("push-package-blank@example.com", "Push Package Blank")
        // a blank duration index from the server: the offer's counts can't be worked out
        app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit().putString("DURATION_PICKER_START_INDEX", "").apply()
        val intent = deliver(HOME, "purchase_package_id" to "com.tubeforces.get_sub.coins_pack_2")

        val main = Host.start(MainActivity::class.java, intent).get()

        // The pack must be chosen first, and the dialog is checked for only after that, so the
        // message was acted on and only the offer's dialog is missing.
        Host.waitUntil("special offer picked") { main.selectedOfferPack != null }
        Host.waitUntil("unfilled offer closed") { main.supportFragmentManager.findFragmentByTag("SpecialOfferDialog") == null }
    }

    @Test
    fun aCampaignMessageOpensThatCampaignsDetails() {
        val email = "push-campaign@example.com"
        Host.signIn(email, "Push Campaign")
        // A view campaign of 20 views; the details screen below must show 0/20, since none have
        // been delivered.
        val campaign = Host.server.state.addCampaign(email, "view", "pushVideo01", 20, 30, 2)
        // The payload is the server's own listing of this campaign, so the details screen parses
        // exactly what the server sends.
        val json = JsonParser.parseString(Host.serverGet(email, "campaign/v3/campaigns/")).asJsonArray
            .first { it.asJsonObject["id"].asInt == campaign.id }.toString()
        // This click action names another screen, yet the tap must still lead to DetailsActivity.
        val intent = deliver("com.tubeforces.get_sub.ui.campaign_details.CampaignDetailsActivity", "campaign_details" to json)
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)

        val details = Host.start(DetailsActivity::class.java, intent).get()

        assertEquals(campaign.video.title, details.findViewById<TextView>(R.id.text_video_title).text.toString())
        assertEquals("0/20", details.findViewById<TextView>(R.id.text_progress).text.toString())
    }

    @Test
    fun aNewTokenIsStoredAndSentAtTheNextSignIn() {
        val email = "push-token@example.com"
        // The token arrives before anyone signs in, so the app must keep it until the sign-in
        // sends it.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("t")

        Host.signIn(email, "Push Token")

        assertEquals("t", Host.server.state.user(email).pushToken)
    }

    /**
     * Delivers a notification message with [clickAction] and [data] as FCM does, and returns the
     * intent its notification opens (after checking it shows the message).
     */
    private fun deliver(clickAction: String, vararg data: Pair<String, String>): Intent {
        // The title, body and click action go in under the keys RemoteMessage reads its
        // notification from; the data pairs become the message's data.
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Push title")
            putString("gcm.n.body", "Push body")
            putString("gcm.n.click_action", clickAction)
            data.forEach { (key, value) -> putString(key, value) }
        }
        // Each call builds and creates a fresh service before handing it the message.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))

        // Exactly one notification must be posted for the message, otherwise single fails.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals("Push title", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Push body", notification.extras.getString(Notification.EXTRA_TEXT))
        // The tap's intent is recovered from the notification's PendingIntent through its shadow.
        return shadowOf(notification.contentIntent).savedIntent
    }

    private companion object {
        /**
         * The click action for the home screen, which opens MainActivity for a signed-in user and
         * SplashActivity otherwise.
         */
        const val HOME = "com.tubeforces.get_sub.ui.home.HomeActivity"
    }
}
