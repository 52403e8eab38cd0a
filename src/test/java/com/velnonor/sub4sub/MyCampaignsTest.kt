/*
 * Covers the campaigns tab of MainActivity for a signed-in user: listing, the row menu actions and
 * their confirmation dialogs, recreating a finished campaign, the details screen, and layout at
 * phone size. Each test seeds users and campaigns in the server state and opens the tab through
 * openCampaigns, which waits until the coin count and any rows match the server. The tests then
 * act through pick and press, which open a row's popup menu or tap a dialog button and idle the
 * main looper. Results are checked on the server objects, which the tests hold and can change
 * directly, and on the rows, which rows lays out at a fixed size before reading them.
 */
package com.velnonor.sub4sub

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.DetailsAdapter
import app.data.campaign.CampaignType
import app.di.AppComponent
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import com.velnonor.sub4sub.screens.details.DetailsActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.view.CampaignView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import support.AppRunner
import support.Host

/** The my-campaigns tab, its row menu and the campaign details, against the replacement server. */
@RunWith(AppRunner::class)
class MyCampaignsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = Host.server.state

    /**
     * Runs what the app still has scheduled (a dialog's delayed dismiss, a snackbar's timeout):
     * snackbars queue process-wide, so one left up would hold back a later test's.
     */
    @After
    fun letSnackbarsRunOut() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))

    @Test
    fun theTabShowsTheEmptyStateThenAPullListsTheUsersOwnCampaigns() {
        val email = "mine-list@example.com"
        // Signing in first means the campaigns seeded below attach to an existing server user.
        Host.signIn(email, "List User")
        state.addUser("other-list@example.com", "Other User")
        // Another user's campaign must not appear on this tab, so the empty state is expected
        // while only that campaign exists.
        state.addCampaign("other-list@example.com", "view", "mcOther01", 10, 30, 24)
        val (_, screen) = openCampaigns(email)
        val empty = screen.requireView().findViewById<View>(R.id.layout_no_content)
        Host.waitUntil("empty state") { empty.visibility == View.VISIBLE }

        // These are added after the tab has loaded, so only the pull can bring them in.
        state.addCampaign(email, "view", "mcList01", 10, 30, 24)
        // With 20 subscribes wanted and 15 remaining, the row should read 5/20; the view campaign
        // has none done, so it reads 0/10.
        state.addCampaign(email, "subscribe", "mcList02", 20, 30, 200).remSubscribes = 15
        pull(screen)

        Host.waitUntil("campaigns listed") { rows(screen).size == 2 }
        // The newer campaign is expected first; the subscribe campaign is titled by its channel
        // and the view campaign by its video.
        assertEquals(listOf("Channel mcList02", "Video mcList01"), rows(screen).map { text(it, R.id.text_campaign_title) })
        assertEquals(listOf("5/20", "0/10"), rows(screen).map { text(it, R.id.text_progress) })
        assertEquals(listOf("Active", "Active"), rows(screen).map { text(it, R.id.text_campaign_type) })
        assertEquals(View.INVISIBLE, empty.visibility)
        // The pull must also end the refresh indicator.
        assertFalse(screen.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
    }

    @Test
    fun pauseResumeAndRefundChangeTheCampaignOnTheServerAndItsRow() {
        val email = "mine-states@example.com"
        Host.signIn(email, "States User")
        val campaign = state.addCampaign(email, "view", "mcStates01", 10, 30, 24)
        val (main, screen) = openCampaigns(email)
        val coins = state.coins(email)

        // Pause is picked twice around a resume, so the menu is exercised after each change;
        // refund comes last and leaves the campaign stopped.
        for ((item, shown) in listOf(R.id.item_paused to "paused", R.id.item_resumed to "active",
                R.id.item_paused to "paused", R.id.item_refund to "stopped")) {
            pick(screen, item)
            Host.waitUntil("$shown on the server and in the row") {
                campaign.state == shown && rows(screen).map { text(it, R.id.text_campaign_type) } == listOf(label(shown))
            }
        }
        // the refund pays back the cost of the views still wanted: all of them
        assertEquals(coins + 240, state.coins(email))
        // The expected 240 equals the 10 wanted views times the last seeding argument, 24; the
        // header must show the new server total as well.
        Host.waitUntil("coins shown") { main.findViewById<TextView>(R.id.text_user_coins).text == "${coins + 240}" }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun atPhoneSizeEveryRowShowsAndTheNewButtonCoversNoMenuAndEndsAboveTheBottomBar() {
        val email = "mine-layout@example.com"
        Host.signIn(email, "Layout User")
        // Seeds three campaigns titled mcLayout00 to mcLayout02.
        repeat(3) { state.addCampaign(email, "view", "mcLayout0$it", 10, 30, 24) }
        val (main, screen) = openCampaigns(email)
        repeat(2) {
            // 1233 by 2673 pixels is the configured 411dp by 891dp at the xxhdpi factor of 3; the
            // pass runs twice with idling, so work posted by the first layout is laid out too.
            main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY))
            main.window.decorView.layout(0, 0, 1233, 2673)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Converts a view's window location and size into a Rect, so that views in different
        // parents can be compared.
        fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.campaign_recycler_view)
        val button = box(screen.requireView().findViewById(R.id.btn_fab))

        assertEquals(3, list.childCount)
        // The floating button must not overlap the menu button of any row.
        for (i in 0 until 3) assertFalse(Rect.intersects(button, box(list.getChildAt(i).findViewById(R.id.campaign_option_id))))
        // The button's bottom edge must sit at or above the bottom bar's top.
        assertTrue(button.bottom <= box(main.binding.bottomNav).top)
    }

    @Test
    fun reportAndDeleteRunOnceConfirmed() {
        val email = "mine-report@example.com"
        Host.signIn(email, "Report User")
        // The state is set to flagged before the tab opens; pick then asserts that the report item
        // is offered for this row.
        val flagged = state.addCampaign(email, "like", "mcReport01", 10, 30, 129).apply { this.state = "flagged" }
        val doomed = state.addCampaign(email, "view", "mcDelete01", 10, 30, 24)
        val (main, screen) = openCampaigns(email)
        Host.waitUntil("both listed") { rows(screen).size == 2 }

        // The title selects the row because two are listed; the like campaign is titled by its
        // video.
        pick(screen, R.id.item_report, "Video mcReport01")
        press(main.supportFragmentManager, "TAG_REPORT_CONFIRMATION_DIALOG", DialogInterface.BUTTON_POSITIVE)
        Host.waitUntil("report sent") { state.reports().any { it.campaignId == flagged.id } }
        val report = state.reports().single { it.campaignId == flagged.id }
        assertEquals(state.user(email).id, report.userId)
        // The report is sent with the un_flag category and the user-action reason.
        assertEquals("un_flag", report.category)
        assertEquals("user-action", report.reason)

        pick(screen, R.id.item_delete, "Video mcDelete01")
        // A negative answer must leave the campaign on the server.
        press(main.supportFragmentManager, "TAG_DELETE_CONFIRMATION_DIALOG", DialogInterface.BUTTON_NEGATIVE)
        assertTrue(state.campaigns(email).contains(doomed))
        pick(screen, R.id.item_delete, "Video mcDelete01")
        press(main.supportFragmentManager, "TAG_DELETE_CONFIRMATION_DIALOG", DialogInterface.BUTTON_POSITIVE)
        Host.waitUntil("deleted and gone from the list") {
            // The step completes only when the server has dropped the campaign and the list shows
            // just the reported one.
            !state.campaigns(email).contains(doomed) && rows(screen).map { text(it, R.id.text_campaign_title) } == listOf("Video mcReport01")
        }
    }

    @Test
    fun recreatingACompletedCampaignAsksFirstThenBuysItAgain() {
        val email = "mine-recreate@example.com"
        Host.signIn(email, "Recreate User")
        // A completed campaign with no views left is the case that offers recreate here.
        state.addCampaign(email, "view", "mcRecreate1", 10, 30, 24).apply { this.state = "completed"; remViews = 0 }
        val (_, screen) = openCampaigns(email)
        val coins = state.coins(email)

        pick(screen, R.id.item_recreate)
        // The recreate dialog lives in the fragment's child manager, not in the activity's
        // manager.
        press(screen.childFragmentManager, "TAG_RECREATE_ALERT_DIALOG", DialogInterface.BUTTON_NEGATIVE)
        Host.waitUntil("cancelled") { screen.childFragmentManager.findFragmentByTag("TAG_RECREATE_ALERT_DIALOG") == null }
        assertEquals(1, state.campaigns(email).size)

        pick(screen, R.id.item_recreate)
        press(screen.childFragmentManager, "TAG_RECREATE_ALERT_DIALOG", DialogInterface.BUTTON_POSITIVE)
        Host.waitUntil("recreated and listed") { state.campaigns(email).size == 2 && rows(screen).size == 2 }
        val again = state.campaigns(email).last()
        // The copy keeps the video, views, duration and reward, starts active, and costs 300.
        assertEquals(listOf("active", "mcRecreate1", "10", "30", "300", "24"),
            listOf(again.state, again.video.uid, "${again.views}", "${again.viewDuration}", "${again.cost}", "${again.reward}"))
        // The cost comes out of the user's coins.
        assertEquals(coins - 300, state.coins(email))
        // The new active campaign is listed above the completed one.
        assertEquals(listOf("Active", "Completed"), rows(screen).map { text(it, R.id.text_campaign_type) })
    }

    @Test
    fun recreatingWithTooFewCoinsSpendsNothingAndOffersTheSpecialPack() {
        val email = "mine-poor@example.com"
        Host.signIn(email, "Poor User")
        // With 100 coins against a 300-coin recreate, the app refuses before asking.
        state.setCoins(email, 100)
        state.addCampaign(email, "view", "mcPoor01", 10, 30, 24).apply { this.state = "completed"; remViews = 0 }
        val (main, screen) = openCampaigns(email)

        pick(screen, R.id.item_recreate)

        assertEquals("You need 300 coins to recreate this campaign.", ShadowToast.getTextOfLatestToast())
        // No confirmation is shown and the server is left unchanged.
        assertNull(screen.childFragmentManager.findFragmentByTag("TAG_RECREATE_ALERT_DIALOG"))
        assertEquals(1, state.campaigns(email).size)
        assertEquals(100, state.coins(email))
        // The offer dialog appears in the activity's manager after the toast.
        Host.waitUntil("special pack offered") { main.supportFragmentManager.findFragmentByTag("TAG_LIFETIME_DIALOG") != null }
        val offer = main.supportFragmentManager.findFragmentByTag("TAG_LIFETIME_DIALOG") as DialogFragment
        // The offer's first text is its title.
        assertEquals("Lifetime VIP", Host.texts(offer.dialog!!.window!!.decorView).first())
    }

    @Test
    fun aRowOpensItsDetailsWithTheUsersWhoActed() {
        val owner = "mine-details@example.com"
        val actor = "actor-details@example.com"
        state.addUser(owner, "Details Owner")
        val campaign = state.addCampaign(owner, "comment", "mcDetails01", 10, 1, 96)
        // another user comments on it: the app's own signed action, sent as that user
        Host.signIn(actor, "Acting User")
        // The app's generated component supplies the real repositories, so the comment action
        // below goes through the same code the app uses.
        val component = (app as MyApplication).generatedComponent() as AppComponent
        // The actor is served the owner's comment campaign, and the id check ties the two
        // together.
        val served = runBlocking { component.campaignRepositoryProvider.get().fetchCampaign(CampaignType.COMMENT, false) }
        assertEquals(campaign.id, served.id)
        // Stamps the fetch time as now before the action request is built from the campaign.
        served.campaignRetrieveTime = System.currentTimeMillis()
        runBlocking { component.campaignRepositoryProvider.get().submitCampaignAction(component.localRepositoryProvider.get().createCampaignActionRequest(served)) }
        // The server must accept the action as verified, or the details list below would be empty.
        assertEquals("verified", state.actions(actor).single().state)

        // Switches back to the owner before opening the tab.
        Host.signIn(owner, "Details Owner")
        val (_, screen) = openCampaigns(owner)
        Host.waitUntil("listed") { rows(screen).size == 1 }
        // Drains earlier intents, so the next read returns the details intent.
        while (shadowOf(app).nextStartedActivity != null) Unit
        rows(screen).single().findViewById<View>(R.id.click_body).performClick()
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("details not started")
        assertTrue(intent.getBooleanExtra("clicked_from_fragment", false))
        // The queued intent starts DetailsActivity under its own controller.
        val details = Host.start(DetailsActivity::class.java, intent).get()

        val users = details.findViewById<RecyclerView>(R.id.recycler_view)
        Host.waitUntil("users who acted listed") { users.childCount == 1 }
        assertEquals("Acting User", text(users.getChildAt(0), R.id.labelCampaignName))
        // One action out of the 10 wanted.
        assertEquals("1/10", details.findViewById<TextView>(R.id.text_progress).text.toString())
        assertEquals("Active", details.findViewById<TextView>(R.id.text_status).text.toString())
        assertEquals("mcDetails01", state.campaigns(owner).single().video.uid)
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        val email = "mine-error@example.com"
        Host.signIn(email, "Error User")
        val campaign = state.addCampaign(email, "view", "mcError01", 10, 30, 24)
        val (main, screen) = openCampaigns(email)
        // paused elsewhere meanwhile: the row still offers to pause it
        campaign.state = "paused"

        // The server refuses the pause with code 400 and a message, and the screen shows both.
        pick(screen, R.id.item_paused)

        // The shown text joins the message and the code with a newline.
        Host.waitUntil("error shown") { Host.texts(main).contains("The campaign is paused.\nError Code: 400") }
    }

    @Test
    fun aDeleteConfirmationShownWhileTheScreenIsRecreatedStillDeletes() {
        val email = "mine-rotate@example.com"
        Host.signIn(email, "Rotate User")
        val doomed = state.addCampaign(email, "view", "mcRotate01", 10, 30, 24)
        // Opened with the StartFragment extra instead of through openCampaigns, because the
        // controller is needed later for recreate.
        val controller = Host.start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("StartFragment", "Campaign"))
        // Leaves the delete confirmation showing.
        pick(campaignsOf(controller.get(), email).second, R.id.item_delete)

        // e.g. the device is turned while the confirmation is showing
        controller.recreate()
        // After recreate the activity is a new instance, so the tab and the dialog are looked up
        // again.
        val main = campaignsOf(controller.get(), email).first
        // The fragment manager restores the dialog fragment under the same tag.
        val dialog = main.supportFragmentManager.findFragmentByTag("TAG_DELETE_CONFIRMATION_DIALOG") as DialogFragment
        assertTrue(Host.texts(dialog.dialog!!.window!!.decorView).contains(app.getString(R.string.remove_campaign_title_text)))
        press(main.supportFragmentManager, "TAG_DELETE_CONFIRMATION_DIALOG", DialogInterface.BUTTON_POSITIVE)
        Host.waitUntil("deleted") { !state.campaigns(email).contains(doomed) }
    }

    @Test
    fun aRecreateThatFailsBeforeReachingTheServerShowsAnError() {
        val email = "mine-recreate-fail@example.com"
        Host.signIn(email, "Recreate Fail User")
        state.addCampaign(email, "view", "mcRecFail01", 10, 30, 24).apply {
            this.state = "completed"; remViews = 0
            channel.description = null // the server sends the channel without a description
        }
        val (main, screen) = openCampaigns(email)
        val coins = state.coins(email)

        pick(screen, R.id.item_recreate)
        press(screen.childFragmentManager, "TAG_RECREATE_ALERT_DIALOG", DialogInterface.BUTTON_POSITIVE)

        // A snackbar text view in the activity means an error was shown.
        Host.waitUntil("error shown") { main.findViewById<View?>(com.google.android.material.R.id.snackbar_text) != null }
        // No campaign was created and no coins were spent.
        assertEquals(1, state.campaigns(email).size)
        assertEquals(coins, state.coins(email))
    }

    @Test
    fun detailRowsScrolledBackIntoViewShowTheirOwnUsers() {
        val owner = "mine-rows@example.com"
        state.addUser(owner, "Rows Owner")
        // Twelve actions are wanted, so each of the actors below can act.
        val campaign = state.addCampaign(owner, "comment", "mcRows01", 12, 1, 96)
        // The returned function is called after all the actions have been sent.
        val resume = Host.onlyCampaignsOf(owner)
        val component = (app as MyApplication).generatedComponent() as AppComponent
        for (i in 1..12) {
            // Each actor signs in and acts through the app's repositories, as in the single-actor
            // details test.
            Host.signIn("actor-rows$i@example.com", "Rows Actor $i")
            val served = runBlocking { component.campaignRepositoryProvider.get().fetchCampaign(CampaignType.COMMENT, false) }
            assertEquals(campaign.id, served.id)
            served.campaignRetrieveTime = System.currentTimeMillis()
            runBlocking { component.campaignRepositoryProvider.get().submitCampaignAction(component.localRepositoryProvider.get().createCampaignActionRequest(served)) }
        }
        resume()
        Host.signIn(owner, "Rows Owner")
        val (_, screen) = openCampaigns(owner)
        while (shadowOf(app).nextStartedActivity != null) Unit
        rows(screen).single().findViewById<View>(R.id.click_body).performClick()
        val details = Host.start(DetailsActivity::class.java, shadowOf(app).nextStartedActivity).get()
        val users = details.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until all 12 users are in the adapter and at least one row is laid out.
        Host.waitUntil("users who acted listed") { users.adapter!!.itemCount == 12 && users.childCount > 0 }
        // The adapter items give the expected name for each position.
        val items = (users.adapter as DetailsAdapter).items

        // down to the last row and back: the rows that left the window are bound again
        for (dy in listOf(100000, -100000)) {
            // Offsets far past the content stop at its ends, so the first pass reaches the last
            // row and the second returns to the top.
            users.scrollBy(0, dy)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            for (i in 0 until users.childCount) {
                val row = users.getChildAt(i)
                // Every shown row must carry the name of the item at its adapter position, so a
                // reused view that still holds an earlier row's data fails.
                assertEquals(items[users.getChildAdapterPosition(row)].user.name, text(row, R.id.labelCampaignName))
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    /** The main screen opened on the campaigns tab, as the app's own "back to my campaigns" intent does, with the user's data loaded. */
    private fun openCampaigns(email: String): Pair<MainActivity, CampaignFragment> =
        campaignsOf(Host.start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("StartFragment", "Campaign")).get(), email)

    /** The campaigns tab of [main], once it shows the user's data. */
    private fun campaignsOf(main: MainActivity, email: String): Pair<MainActivity, CampaignFragment> {
        // Searches the child fragments for a CampaignFragment; any step can be null until the nav
        // host is ready.
        var screen: CampaignFragment? = null
        Host.waitUntil("campaigns tab with the user's data") {
            screen = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
                ?.childFragmentManager?.fragments?.filterIsInstance<CampaignFragment>()?.firstOrNull()
            // A header coin text that matches the server count means the user's data has loaded.
            screen?.view != null && main.findViewById<TextView>(R.id.text_user_coins).text == "${state.coins(email)}"
        }
        // When the server holds campaigns, the method also waits for at least one row.
        if (state.campaigns(email).isNotEmpty()) Host.waitUntil("rows") { rows(screen!!).isNotEmpty() }
        return main to screen!!
    }

    private fun rows(screen: CampaignFragment): List<CampaignView> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.campaign_recycler_view)
        // laid out tall enough for every row (the test window is small)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Casts each child to CampaignView, which works only after the layout above has created
        // the rows.
        return (0 until list.childCount).map { list.getChildAt(it) as CampaignView }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * For example, paused becomes Paused.
     */
    private fun label(state: String) = state.replaceFirstChar { it.uppercase() }

    /** Opens the row's menu ([title] picks the row, else the only one) and picks [item], which must be offered. */
    private fun pick(screen: CampaignFragment, item: Int, title: String? = null) {
        // single throws when no row matches or when more than one does.
        val row = rows(screen).single { title == null || text(it, R.id.text_campaign_title) == title }
        row.findViewById<View>(R.id.campaign_option_id).performClick()
        // The latest popup menu is the one this row has just opened.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertTrue("menu offers the item", menu.findItem(item).isVisible)
        // Runs the item's action as a tap would, and the idle then runs whatever that action
        // posted.
        menu.performIdentifierAction(item, 0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun press(manager: FragmentManager, tag: String, button: Int) {
        // A missing dialog fails with its tag in the message.
        val dialog = manager.findFragmentByTag(tag) as DialogFragment? ?: throw AssertionError("no $tag")
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A pull on the list: the SwipeRefreshLayout hands it to its listener. */
    private fun pull(screen: CampaignFragment) {
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The listener is held in a private field with no getter, so reflection reads it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Sets the indicator first, as a real pull would, so the test can check later that it is
        // cleared.
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
