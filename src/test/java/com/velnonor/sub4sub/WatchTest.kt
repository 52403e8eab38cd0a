/*
 * Checks earning coins by watching view campaigns on the main screen's watch tab: with the tab's
 * own countdown, with the overlay service under auto play, with both in turn, and with no campaign
 * left. watchTab gives each test its own user and campaign owner and pauses other owners'
 * campaigns on the shared server. resumeOthers holds the call that undoes the pause, and cleanUp
 * runs it. play calls the YouTube player's JavaScript bridge in the player's WebView as the page
 * would, and idleFor advances main-looper time past the 1 s view duration.
 */
package com.velnonor.sub4sub

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.view.ViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import support.AppRunner
import support.Host
import java.time.Duration

/** Watching videos to earn coins (watch tab, overlay countdown). */
@RunWith(AppRunner::class)
class WatchTest {

    /**
     * Starts as a no-op, so cleanUp also works for a test that never reaches watchTab.
     */
    private var resumeOthers: () -> Unit = {}

    @After
    fun cleanUp() {
        resumeOthers()
        // Cleared so the real service binding that some tests switch on does not carry into later
        // tests in the JVM.
        System.clearProperty("robolectric.bindRealServices")
    }

    /**
     * A signed-in user on the watch tab, with [owner]'s view campaigns (view duration 1 s, reward
     * 4) the only ones on the server; [autoPlayQuota] is the user's daily auto play quota.
     */
    private fun watchTab(user: String, owner: String, autoPlayQuota: Int, vararg videos: String): MainActivity {
        // The user is created with the quota before signIn, so sign-in finds it already set.
        Host.server.state.addUser(user, "Watcher").autoPlayLimit = autoPlayQuota
        Host.signIn(user, "Watcher")
        Host.server.state.addUser(owner, "Campaign Owner")
        // Each video becomes a view campaign of the owner, with the 1 s duration and reward of 4
        // the assertions count on.
        videos.forEach { Host.server.state.addCampaign(owner, "view", it, 5, 1, 4) }
        resumeOthers = Host.onlyCampaignsOf(owner)
        val main = Host.start(MainActivity::class.java).get()
        // Clicking the navigation item opens the watch tab; the wait holds until the ViewFragment
        // in the nav host has its view.
        main.findViewById<View>(R.id.view_fragment).performClick()
        Host.waitUntil("the watch tab") { viewFragment(main)?.view != null }
        return main
    }

    /**
     * singleOrNull gives null until exactly one ViewFragment is added, so waitUntil keeps polling
     * instead of throwing.
     */
    private fun viewFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<ViewFragment>().singleOrNull()

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    /** The YouTube player's page: its iframe API is ready, the player too, and the video plays. */
    private fun play(fragment: ViewFragment) {
        // The bridge is the object registered on the player's WebView under YouTubePlayerBridge;
        // API ready, player ready and PLAYING are sent in the page's order, with the looper
        // drained between them.
        val bridge = shadowOf(webView(fragment.binding!!.youtubePlayerView)!!)
            .getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        shadowOf(Looper.getMainLooper()).idle()
        bridge.sendStateChange("PLAYING")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search in child order, returning the first WebView found or null.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun watchTabPlaysACampaignCreditsTheViewWhenTheCountEndsAndLoadsTheNext() {
        val user = "watch-manual@example.com"
        val main = watchTab(user, "watch-manual-owner@example.com", 0, "watchManual1", "watchManual2")
        Host.waitUntil("the first campaign") { text(main, R.id.text_video_title) == "Video watchManual1" }
        val coins = Host.server.state.coins(user)

        // Playing starts the 1 s count; 2 s of looper time end it, so the view is credited and the
        // next campaign loads.
        play(viewFragment(main)!!)
        idleFor(2)
        Host.waitUntil("the next campaign") { text(main, R.id.text_video_title) == "Video watchManual2" }

        // The reward of 4 shows in the toast, the server balance and the coins label, and exactly
        // one action is recorded, a verified view.
        assertEquals("You earned 4 coins.", ShadowToast.getTextOfLatestToast())
        assertEquals(coins + 4, Host.server.state.coins(user))
        assertEquals("${coins + 4}", text(main, R.id.text_user_coins))
        val action = Host.server.state.actions(user).single()
        assertEquals("verified" to "view", action.state to action.type)
    }

    @Test
    fun withAutoPlayTheOverlayAsksForItsPermissionThenCountsDownAndCredits() {
        val user = "watch-overlay@example.com"
        // A quota of 20 turns auto play on, which the test waits for before playing.
        val main = watchTab(user, "watch-overlay-owner@example.com", 20, "watchOverlay1", "watchOverlay2")
        Host.waitUntil("the first campaign") { text(main, R.id.text_video_title) == "Video watchOverlay1" }
        val fragment = viewFragment(main)!!
        Host.waitUntil("auto play on") { fragment.sharedPref.isAutoPlayEnabled() }
        val coins = Host.server.state.coins(user)

        // Without the overlay permission, playing only opens the overlay-permission settings for
        // this package.
        play(fragment)
        val request = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        assertEquals("package:" + main.packageName, request.dataString)

        // With the permission granted and real services bound, the second play starts the overlay
        // service and binds it to the fragment.
        ShadowSettings.setCanDrawOverlays(true)
        System.setProperty("robolectric.bindRealServices", "true")
        play(fragment)
        Host.waitUntil("the overlay") { fragment.overlayService != null }
        val overlay = fragment.overlayService!!.binding!!.root
        val count = overlay.findViewById<TextView>(R.id.txt_duration)
        // the seconds left of the 1 s view, truncated: "1" or, once a millisecond went by, "0"
        assertTrue(count.text.toString(), count.text.toString() in setOf("1", "0"))
        assertEquals("4", overlay.findViewById<TextView>(R.id.txt_reward).text.toString())
        // One more second brings the count to 0 and credits the view.
        idleFor(1)
        assertEquals("0", count.text.toString())
        Host.waitUntil("the next campaign") { text(main, R.id.text_video_title) == "Video watchOverlay2" }

        assertEquals("You earned 4 coins.", ShadowToast.getTextOfLatestToast())
        assertEquals(coins + 4, Host.server.state.coins(user))
        // Only one action exists, so the overlay credited the view once.
        assertEquals(listOf("verified"), Host.server.state.actions(user).map { it.state })
    }

    @Test
    fun anOverlayCountAfterACountOnTheTabKeepsTheTabsResult() {
        val user = "watch-both@example.com"
        val main = watchTab(user, "watch-both-owner@example.com", 0, "watchBoth1", "watchBoth2", "watchBoth3")
        Host.waitUntil("the first campaign") { text(main, R.id.text_video_title) == "Video watchBoth1" }
        val fragment = viewFragment(main)!!
        play(fragment)
        idleFor(2)
        Host.waitUntil("the second campaign") { text(main, R.id.text_video_title) == "Video watchBoth2" }
        // Kept to check by identity that the overlay's later count leaves the tab's action state
        // untouched.
        val counted = fragment.viewModel.actionState.value

        // the user moves the second count to the overlay
        ShadowSettings.setCanDrawOverlays(true)
        System.setProperty("robolectric.bindRealServices", "true")
        play(fragment)
        // The autoplay button moves the running count to the overlay.
        main.findViewById<View>(R.id.img_autoplay).performClick()
        Host.waitUntil("the overlay") { fragment.overlayService != null }
        idleFor(1)
        Host.waitUntil("the third campaign") { text(main, R.id.text_video_title) == "Video watchBoth3" }

        // Both counts are credited, one verified action each.
        assertEquals(listOf("verified", "verified"), Host.server.state.actions(user).map { it.state })
        assertSame(counted, fragment.viewModel.actionState.value)
    }

    @Test
    fun withNoCampaignLeftTheTabSaysSo() {
        // No videos are added, so the tab finds no campaign.
        val main = watchTab("watch-none@example.com", "watch-none-owner@example.com", 0)
        Host.waitUntil("the empty state") { main.findViewById<View>(R.id.layout_no_campaign).isShown }

        assertEquals(main.getString(R.string.title_no_campaign), text(main, R.id.text_no_campaign_title))
        assertEquals(main.getString(R.string.msg_no_campaign), text(main, R.id.text_no_campaign_message))
        // In the empty state the player is gone and only the no-campaign title and message show.
        assertEquals(View.GONE, main.findViewById<View>(R.id.youtube_player_view).visibility)
    }
}
