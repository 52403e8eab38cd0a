/*
 * Drives the campaign creation screens the way a user would, then checks the outcome in the stub
 * server's state. Each test seeds that state with coins or a view or like balance, and reads back
 * the campaigns, balances and rewards afterwards. Every path starts at the main screen's FAB and
 * reaches the link hub. From the hub, a typed video link leads to the create screen and a balance
 * card leads to the custom campaign screen. Started activities are only recorded, so the helpers
 * start each recorded intent themselves. The app's requests finish off the main thread, and queued
 * main-thread work runs only when the looper is idled. So waitFor alternates idling with short
 * sleeps until the server shows the result.
 */
package com.velnonor.sub4sub

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.NumberPicker
import app.prefs.SharedPrefs
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import stubserver.StubState
import support.AppRunner
import support.Host
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(AppRunner::class)
class NewCampaignTest {

    @Test
    fun videoLinkLeadsToCreateAndConfirmingCreatesTheCampaignForCoins() {
        val email = "create-paid@example.com"
        Host.signIn(email)
        // Enough coins that only the chosen counts decide the price; the balance check at the end
        // expects exactly the shown net total to be taken.
        Host.server.state.setCoins(email, 100_000)
        val create = openCreate(email, "https://youtu.be/vid00000002")
        // The title comes from the stub server's entry for this video id, so seeing it shows the
        // link was looked up before the create screen filled in.
        assertTrue(Host.texts(create).contains("Building a raised bed"))

        // Switches the form to a like campaign; the like count picker then opens as the dialog
        // tagged TAG_LIKE_PICKER.
        create.findViewById<View>(R.id.body_like).performClick()
        idle()
        create.findViewById<View>(R.id.like_number_picker).performClick()
        pick(create, "TAG_LIKE_PICKER", 1)
        // The like count and the price are read back from the screen after picking, so the
        // assertions below hold whatever values the picker lists.
        val likes = create.findViewById<android.widget.TextView>(R.id.like_number_picker).text.toString().toInt()
        val total = create.findViewById<android.widget.TextView>(R.id.text_net_total_coin).text.toString().toInt()
        assertTrue(total > 0)

        // Creating first shows the campaign warning; only its positive button sends the campaign
        // to the server.
        create.findViewById<View>(R.id.btn_create).performClick()
        idle()
        warning(create).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The request finishes off the main thread, so the server state is polled instead of
        // checked at once.
        waitFor { Host.server.state.campaigns(email).isNotEmpty() }

        val campaign = Host.server.state.campaigns(email).single()
        assertEquals("like", campaign.type)
        assertEquals(likes, campaign.likes)
        assertEquals("vid00000002", campaign.video.uid)
        // The server charged exactly the net total the screen showed: the starting balance less
        // that total is what must remain.
        assertEquals(100_000 - total, Host.server.state.coins(email))
        // On success the create screen opens the main screen on its campaign list, named by the
        // StartFragment extra.
        val next = waitForStarted(create)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("Campaign", next.getStringExtra("StartFragment"))
    }

    @Test
    fun tooFewCoinsShowsItsMessageAndCreatesNothing() {
        val email = "create-poor@example.com"
        Host.signIn(email)
        // With zero coins the create button stops at the insufficient-coins message: no warning
        // dialog is added and the server records no campaign.
        Host.server.state.setCoins(email, 0)
        val create = openCreate(email, "https://www.youtube.com/watch?v=vid00000003")

        create.findViewById<View>(R.id.btn_create).performClick()
        idle()

        assertTrue(Host.texts(create).contains("You don't have sufficient coins."))
        assertNull(create.supportFragmentManager.findFragmentByTag("TAG_CAMPAIGN_WARNING"))
        assertTrue(Host.server.state.campaigns(email).isEmpty())
    }

    @Test
    fun badLinkShowsItsMessage() {
        Host.signIn("create-badlink@example.com")
        val hub = openLinkHub()

        // A link that is not a YouTube video is rejected on the hub itself; a null
        // nextStartedActivity shows that no next screen was started.
        addLink(hub, "https://example.com/not-a-video")

        assertTrue(Host.texts(hub).contains(hub.getString(R.string.invalid_insert_link)))
        assertNull(shadowOf(hub).nextStartedActivity)
    }

    @Test
    fun viewBalanceCreatesAFreeCampaign() {
        val email = "create-free@example.com"
        Host.signIn(email)
        // This campaign is paid from the view balance, not coins: 250 views seeded, 200 spent
        // below, 50 left, and the coin balance stays as read here.
        Host.server.state.user(email).views = 250
        val coins = Host.server.state.coins(email)
        val custom = openCustomCampaign(R.id.card_views, "View")

        addVideo(custom, "vid00000004")
        // Index 1 of the picker in the dialog tagged "chained dialog" yields the 200 views
        // asserted below.
        custom.findViewById<View>(R.id.btn_number_picker).performClick()
        pick(custom, "chained dialog", 1)
        custom.findViewById<View>(R.id.btn_create).performClick()
        waitFor { Host.server.state.campaigns(email).isNotEmpty() }

        val campaign = Host.server.state.campaigns(email).single()
        assertEquals("view", campaign.type)
        assertEquals(2, campaign.currency)
        assertEquals(200, campaign.views)
        assertEquals(50, Host.server.state.user(email).views)
        assertEquals(coins, Host.server.state.coins(email))
        // The same reward, 24, as the typed-link view campaign in the next test.
        assertEquals(24, campaign.reward)
    }

    @Test
    fun aViewCampaignRewardsTheWatchedSecondsOnly() {
        val email = "create-view@example.com"
        Host.signIn(email)
        Host.server.state.setCoins(email, 100_000)
        val create = openCreate(email, "https://youtu.be/vid00000001")

        // No duration is picked here, yet the campaign must record 30 seconds, the figure the
        // reward below is worked from: 30 less a fifth is 24.
        create.findViewById<View>(R.id.body_view).performClick()
        idle()
        create.findViewById<View>(R.id.btn_create).performClick()
        idle()
        warning(create).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { Host.server.state.campaigns(email).isNotEmpty() }

        val campaign = Host.server.state.campaigns(email).single()
        assertEquals("view", campaign.type)
        assertEquals(30, campaign.viewDuration)
        // 30 s at 1 coin, less the 20% view cut
        assertEquals(24, campaign.reward)
    }

    @Test
    fun aTypedVideoLinkIsLookedUpOnce() {
        val email = "create-once@example.com"
        Host.signIn(email)
        // Seeds a view balance for the custom campaign screen used later in this test.
        Host.server.state.user(email).views = 100
        val lookups = AtomicInteger()
        // Swaps the server's video table for a copy whose get counts the lookups of this one id;
        // the finally block puts the original map back so later tests see the unwrapped table.
        val field = StubState::class.java.getField("videos").apply { isAccessible = true }
        val videos = Host.server.state.videos
        field.set(Host.server.state, object : LinkedHashMap<String, StubState.Video>(videos) {
            override fun get(key: String) = super.get(key).also { if (key == "vid00000006") lookups.incrementAndGet() }
        })
        try {
            val hub = openLinkHub()
            addLink(hub, "https://youtu.be/vid00000006")
            // Settling after the hub has started the next screen gives any late second lookup time
            // to land, so a count of one is not just an early reading.
            waitForStarted(hub)
            settle()
            assertEquals(1, lookups.get())

            // The custom campaign screen looks the same video up on its own, which must raise the
            // count to exactly two.
            val custom = openCustomCampaign(R.id.card_views, "View")
            addVideo(custom, "vid00000006")
            settle()
            assertEquals(2, lookups.get())
        } finally {
            field.set(Host.server.state, videos)
        }
    }

    @Test
    fun anExpiredSessionOnTheCustomCampaignScreenLeadsBackToSignIn() {
        val email = "create-expired@example.com"
        Host.signIn(email)
        Host.server.state.user(email).views = 100
        val hub = openLinkHub()
        // The card is tapped only after the hub has loaded the user, and the token is swapped
        // after that, so only the custom campaign screen's requests carry the unknown token.
        waitFor { hub.user != null }
        hub.findViewById<View>(R.id.card_views).performClick()
        val intent = shadowOf(hub).nextStartedActivity
        // The token the server no longer knows (as after it expired there).
        SharedPrefs(hub).preferences.edit().putString("_auth_token_", "expired-token").apply()

        val custom = Host.start(CustomCampaignActivity::class.java, intent).get()
        // The screen must react by finishing and showing the session-expired toast.
        waitFor { custom.isFinishing }

        assertEquals(custom.getString(R.string.session_expired_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unplayableVideoShowsThePolicyInsteadOfCreating() {
        val email = "create-unplayable@example.com"
        Host.signIn(email)
        Host.server.state.user(email).likes = 100
        val custom = openCustomCampaign(R.id.card_like, "Like")
        addVideo(custom, "vid00000005")
        // the player starts once the network is reported available (the host's part)
        val connectivity = custom.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()

        // Finds the WebView inside the player view and takes the JavaScript interface registered
        // on it, so the test can send the player's events itself.
        val bridge = shadowOf(webView(custom.findViewById(R.id.youtube_player_view)))
            .getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // The events go in the order API-ready, ready, then the error; after them, tapping create
        // must show the policy dialog rather than send a campaign.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        bridge.sendError("150")
        idle()
        custom.findViewById<View>(R.id.btn_create).performClick()
        idle()

        // Leaving through the policy dialog's card_leave must finish the custom campaign screen.
        val policy = custom.supportFragmentManager.findFragmentByTag("Error Dialog") as DialogFragment
        assertTrue(Host.server.state.campaigns(email).isEmpty())
        policy.requireView().findViewById<View>(R.id.card_leave).performClick()
        idle()
        assertTrue(custom.isFinishing)
    }

    // ---------------------------------------------------------------- the user's way there

    /** The main screen's FAB, as a signed-in user taps it. */
    private fun openLinkHub(): CampaignLinkActivity {
        val main = Host.start(MainActivity::class.java).get()
        idle()
        // The FAB click only records the intent; the test checks its target and starts the hub
        // itself.
        main.findViewById<View>(R.id.btn_fab).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CampaignLinkActivity::class.java.name, intent.component!!.className)
        val hub = Host.start(CampaignLinkActivity::class.java, intent).get()
        idle()
        return hub
    }

    /**
     * Types the link into the screen's input and taps add; this works on both the hub and the
     * custom campaign screen, which share these view ids.
     */
    private fun addLink(activity: Activity, link: String) {
        activity.findViewById<EditText>(R.id.edit_input_text).setText(link)
        activity.findViewById<View>(R.id.btn_add).performClick()
        idle()
    }

    private fun openCreate(email: String, link: String): CreateActivity {
        val hub = openLinkHub()
        addLink(hub, link)
        // The hub starts the create screen only after its check of the link finishes off the main
        // thread, so the start is polled for rather than read once.
        val intent = waitForStarted(hub)
        assertEquals(CreateActivity::class.java.name, intent.component!!.className)
        val create = Host.start(CreateActivity::class.java, intent).get()
        waitFor { create.user != null }
        // The create screen's loaded user must carry the server's coin balance, which the price
        // and balance checks rely on.
        assertEquals(Host.server.state.coins(email), create.user!!.billingProfile.coins)
        return create
    }

    /**
     * card is the hub's balance card to tap; tag is the Campaign_Tag extra that card's intent must
     * carry, such as "View" or "Like".
     */
    private fun openCustomCampaign(card: Int, tag: String): CustomCampaignActivity {
        val hub = openLinkHub()
        waitFor { hub.user != null }
        hub.findViewById<View>(card).performClick()
        val intent = shadowOf(hub).nextStartedActivity
        assertEquals(CustomCampaignActivity::class.java.name, intent.component!!.className)
        assertEquals(tag, intent.getStringExtra("Campaign_Tag"))
        val custom = Host.start(CustomCampaignActivity::class.java, intent).get()
        // options being set marks the custom campaign screen as ready to take a link.
        waitFor { custom.options != null }
        return custom
    }

    private fun addVideo(custom: CustomCampaignActivity, videoId: String) {
        addLink(custom, "https://youtu.be/$videoId")
        // The video is filled in after an asynchronous lookup, and its id must match the one in
        // the short link.
        waitFor { custom.video != null }
        assertEquals(videoId, custom.video!!.videoId)
    }

    // ---------------------------------------------------------------- dialogs and waiting

    /** Turns the picker of the dialog shown under [tag] to [index] and taps Select. */
    private fun pick(activity: FragmentActivity, tag: String, index: Int) {
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val old = picker.value
        picker.value = index
        // NumberPicker does not call its listener when its value is set in code, so the change is
        // passed to the listener by hand.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, old, index)
        // the Select button ignores a tap within 500 ms of the previous one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.dialogSelectBtnId).performClick()
        idle()
    }

    /**
     * The confirmation shown under TAG_CAMPAIGN_WARNING, cast so that its buttons can be pressed.
     */
    private fun warning(activity: FragmentActivity): AlertDialog =
        (activity.supportFragmentManager.findFragmentByTag("TAG_CAMPAIGN_WARNING") as DialogFragment)
            .requireDialog() as AlertDialog

    /**
     * Searches the view tree depth first; a branch with no WebView makes firstNotNullOf throw,
     * which runCatching turns into null so the search moves on, and only the top call throws when
     * the whole tree has none.
     */
    private fun webView(view: View): WebView =
        if (view is WebView) view
        else (0 until (view as ViewGroup).childCount).map { view.getChildAt(it) }
            .filter { it is WebView || it is ViewGroup }
            .firstNotNullOf { runCatching { webView(it) }.getOrNull() }

    /**
     * Runs the tasks already due on the main looper without moving its clock; delayed tasks wait
     * until time is advanced, as pick does with idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's IO threads and the server finish what they still have in hand. */
    private fun settle() = repeat(20) { idle(); Thread.sleep(50) }

    /**
     * Polls up to 200 times, 50 ms apart, about ten seconds in all; the last idle and check after
     * the loop turn a timeout into an assertion failure with a message.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        idle()
        assertTrue("condition not reached in time", condition())
    }

    /**
     * Reading nextStartedActivity removes the intent from the queue, so it is kept in a local as
     * soon as it appears.
     */
    private fun waitForStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }
}
