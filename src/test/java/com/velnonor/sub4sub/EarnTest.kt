/*
 * Walks the earning flow end to end against the test server: a user opens the earn tab with one
 * owner's like campaigns as the only ones offered, taps the action button, and drives the browser
 * screen through its JavaScript interface the way the page would. The tests check the shown
 * campaign, the countdown, the action-state request the app sends to the page, the coins credited,
 * and the move to the next campaign under auto play. Others check what the earn tab shows once the
 * daily limits are used up, whether the app learns that from the server later or has it from
 * sign-in.
 */
package com.velnonor.sub4sub

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.browser.BrowserActivity
import com.velnonor.sub4sub.screens.browser.BrowserAppInterface
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment
import com.velnonor.sub4sub.screens.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import support.AppRunner
import support.Host
import java.time.Duration

/** Earning coins by liking, subscribing or commenting (earn tab and the in-app browser). */
@RunWith(AppRunner::class)
class EarnTest {

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()
    /**
     * Holds the function Host.onlyCampaignsOf returned; it starts as a no-op so tests that never
     * call earnTab still pass the After hook.
     */
    private var resumeOthers: () -> Unit = {}

    /**
     * Runs after every test so the next test is offered other owners' campaigns again.
     */
    @After
    fun resumeOtherCampaigns() = resumeOthers()

    /** A signed-in user on the earn tab, with [owner]'s campaigns (view duration 1 s) the only ones on the server. */
    private fun earnTab(user: String, owner: String, vararg campaigns: Pair<String, Int>): ActivityController<MainActivity> {
        Host.signIn(user, "Earner")
        Host.server.state.addUser(owner, "Campaign Owner")
        // Each pair is a video id and its reward.
        campaigns.forEach { (video, reward) -> Host.server.state.addCampaign(owner, "like", video, 5, 1, reward) }
        resumeOthers = Host.onlyCampaignsOf(owner)
        val main = Host.start(MainActivity::class.java)
        // Tapping the earn tab, then waiting for main_layout to be shown, means a campaign has
        // loaded.
        main.get().findViewById<View>(R.id.earn_coin_fragment).performClick()
        Host.waitUntil("a campaign on the earn tab") { main.get().findViewById<View>(R.id.main_layout).isShown }
        return main
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Finds the PelviVoFragment inside the nav host; single() fails unless there is exactly one.
     */
    private fun fragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<PelviVoFragment>().single()

    /** The user taps the campaign's action button: the browser opens with the campaign and the user's coins. */
    private fun openBrowser(main: ActivityController<MainActivity>): ActivityController<BrowserActivity> {
        main.get().findViewById<View>(R.id.btn_subscribe).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        // Main is paused and stopped as when the browser covers it, so the later restart runs its
        // resume path.
        main.pause().stop()
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup()
    }

    /**
     * The object registered on the web view under the name Android; the tests call its callbacks
     * in place of the page's script.
     */
    private fun page(browser: BrowserActivity) =
        shadowOf(browser.binding.webView).getJavascriptInterface("Android") as BrowserAppInterface

    /**
     * Advances the main looper's clock, running anything posted within that many seconds.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun earnTabShowsACampaignAndTheBrowserActionCreditsItsCoins() {
        val user = "earn-manual@example.com"
        val main = earnTab(user, "earn-manual-owner@example.com", "earnManual1" to 7)
        val content = main.get().findViewById<View>(R.id.main_layout)
        assertEquals("Video earnManual1", text(content, R.id.text_channel_name))
        assertEquals("7", text(content, R.id.text_reward))
        assertEquals("1", text(content, R.id.text_duration))
        // For a like campaign the title is "Video " plus the video id, with reward and duration as
        // added.
        assertEquals("Like", text(content, R.id.btn_subscribe))
        // auto play is on for a user with auto play quota; the user turns it off
        val toggle = main.get().findViewById<ImageView>(R.id.auto_play_id)
        Host.waitUntil("auto play on") { shadowOf(toggle.drawable).createdFromResId == R.drawable.ic_toggle_on }
        val quota = Host.server.state.constants.getValue("REGULAR_AUTO_PLAY_LIMIT")
        // A fresh user has the full regular auto play quota, read from the server's constants.
        assertEquals("Auto play: $quota of $quota left", text(content, R.id.text_autoplay))
        toggle.performClick()
        // The toggle flips at once on tap; with auto play off, the user's tap on the page ends the
        // action below.
        assertEquals(R.drawable.ic_toggle_off, shadowOf(toggle.drawable).createdFromResId)
        val coins = Host.server.state.coins(user)

        val browser = openBrowser(main)
        val webView = shadowOf(browser.get().binding.webView)
        assertEquals("https://m.youtube.com/watch?app=m&v=earnManual1", webView.lastLoadedUrl)
        page(browser.get()).onPageLoaded()
        idleFor(0)
        // onPageLoaded starts the countdown at the campaign's 1 s duration; after one more second
        // it reads 0.
        assertEquals("1", browser.get().binding.countText.text.toString())
        idleFor(1)
        assertEquals("0", browser.get().binding.countText.text.toString())
        // the user is done on the page and taps; the app asks the page for the action's state
        browser.get().binding.bodyLayout.performClick()
        // The request is a javascript: URL naming the action type; onActionState below plays the
        // page's answer.
        assertEquals("javascript:checkActionState2(\"like\");", webView.lastLoadedUrl)
        page(browser.get()).onActionState(true)
        // A confirmed action is sent to the server, and the browser then finishes itself.
        Host.waitUntil("the action sent") { browser.get().isFinishing }

        assertEquals("Congratulation! You have received 7 coins", ShadowToast.getTextOfLatestToast())
        assertEquals(coins + 7, Host.server.state.coins(user))
        val action = Host.server.state.actions(user).single()
        // Exactly one action is recorded, verified and of type like.
        assertEquals("verified" to "like", action.state to action.type)
        // back on the main screen the balance shows the reward and another campaign is asked for
        main.restart().resume()
        // Restarting main runs its resume path, and the wait passes once the shown balance
        // includes the 7-coin reward.
        Host.waitUntil("the new balance") { text(main.get().window.decorView, R.id.text_user_coins) == "${coins + 7}" }
    }

    @Test
    fun withAutoPlayTheBrowserChecksTheActionItselfAndGoesOnToTheNextCampaign() {
        val user = "earn-auto@example.com"
        val main = earnTab(user, "earn-auto-owner@example.com", "earnAuto1" to 5, "earnAuto2" to 5)
        val toggle = main.get().findViewById<ImageView>(R.id.auto_play_id)
        Host.waitUntil("auto play on") { shadowOf(toggle.drawable).createdFromResId == R.drawable.ic_toggle_on }
        val first = text(main.get().window.decorView, R.id.text_channel_name)
        val coins = Host.server.state.coins(user)

        val browser = openBrowser(main)
        val webView = shadowOf(browser.get().binding.webView)
        page(browser.get()).onPageLoaded()
        // With auto play on, the check is sent without any tap once the 1 s countdown ends.
        idleFor(1)
        assertEquals("javascript:checkActionState2(\"like\");", webView.lastLoadedUrl)
        page(browser.get()).onActionState(true)
        // The browser stays open and loads the next campaign instead of finishing, so its title
        // changes.
        Host.waitUntil("the next campaign") { browser.get().binding.titleText.text.toString() != first }

        assertEquals(coins + 5, Host.server.state.coins(user))
        // Only the first campaign's action counts here: one verified action and one 5-coin reward.
        assertEquals(listOf("verified"), Host.server.state.actions(user).map { it.state })
        val next = browser.get().binding.titleText.text.toString()
        assertEquals(setOf("Video earnAuto1", "Video earnAuto2"), setOf(first, next))
        // The next page's URL is built from the next campaign's video id.
        assertEquals("https://m.youtube.com/watch?app=m&v=" + next.removePrefix("Video "), webView.lastLoadedUrl)
    }

    @Test
    fun nextLoadsAnotherCampaign() {
        val owner = "earn-next-owner@example.com"
        val main = earnTab("earn-next@example.com", owner, "earnNext1" to 3)
        // The shown campaign object is kept so the wait below can tell a new one by identity.
        val shown = fragment(main.get()).campaignDataContainer
        assertEquals("Video earnNext1", text(main.get().window.decorView, R.id.text_channel_name))
        // meanwhile the campaign got all it asked for and the owner started another
        Host.server.state.campaigns(owner).single().state = "completed"
        Host.server.state.addCampaign(owner, "like", "earnNext2", 5, 1, 3)

        main.get().findViewById<View>(R.id.btn_next).performClick()
        // Identity, not title, decides that a new campaign arrived; the title is checked
        // afterwards.
        Host.waitUntil("another campaign") { fragment(main.get()).campaignDataContainer.let { it != null && it !== shown } }
        assertEquals("Video earnNext2", text(main.get().window.decorView, R.id.text_channel_name))
        // Next must not end on the no-campaign card even though the first campaign is completed.
        assertNotEquals(View.VISIBLE, main.get().findViewById<View>(R.id.content_no_campaign).visibility)
    }

    @Test
    fun limitsUsedUpElsewhereShowTheLimitErrorNotANetworkError() {
        val user = "earn-limits@example.com"
        val main = earnTab(user, "earn-limits-owner@example.com", "earnLimits1" to 3)
        // the user's daily limits run out on another device; this one still has the old ones
        Host.server.state.user(user).apply { likeLimit = 0; subscribeLimit = 0; commentLimit = 0; viewLimit = 0 }

        // Next asks the server, which now has the spent limits; the card must be the no-campaign
        // one, not a network error.
        main.get().findViewById<View>(R.id.btn_next).performClick()
        val card = main.get().findViewById<View>(R.id.content_no_campaign)
        Host.waitUntil("the no-campaign card") { card.isShown }
        assertEquals(app.getString(R.string.title_no_campaign), text(card, R.id.tv_title))
        assertEquals(app.getString(R.string.msg_no_campaign), text(card, R.id.campaign_message))
    }

    @Test
    fun limitsTheAppKnowsAreUsedUpShowTheSameCard() {
        val user = "earn-known-limits@example.com"
        // Here the limits are spent before sign-in, so the app has them from the start and never
        // shows a campaign.
        Host.server.state.addUser(user, "Earner").apply { likeLimit = 0; subscribeLimit = 0; commentLimit = 0 }
        Host.signIn(user, "Earner")
        val main = Host.start(MainActivity::class.java)
        main.get().findViewById<View>(R.id.earn_coin_fragment).performClick()

        val card = main.get().findViewById<View>(R.id.content_no_campaign)
        Host.waitUntil("the no-campaign card") { card.isShown }
        assertEquals(app.getString(R.string.title_no_campaign), text(card, R.id.tv_title))
        // Both ways must end on the same title and message.
        assertEquals(app.getString(R.string.msg_no_campaign), text(card, R.id.campaign_message))
    }
}
