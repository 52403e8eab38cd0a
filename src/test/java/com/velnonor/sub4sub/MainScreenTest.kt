/*
 * Exercises MainActivity for a signed-in user: the drawer header, the bottom tabs, the drawer
 * items that start other screens or apps, the invite and language dialogs, and the two ways back
 * to sign-in. Setup goes through startMain, which signs in, optionally sets the server's coin
 * count, starts the activity and polls until the header shows the user's name. Drawer picks go
 * through drawer, which advances the main looper past the delay before the item's action runs.
 * Started intents are read from Robolectric's queue, so tests first drain it with drainStarted,
 * leaving only intents caused by the step under test. assertExpelledToSignIn holds the checks
 * shared by logout and an expired session.
 */
package com.velnonor.sub4sub

import app.ui.TimingState
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dialog.InviteDialog
import app.dialog.LanguageDialog
import app.prefs.SharedPrefs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.app_rules.AppRulesActivity
import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment
import com.velnonor.sub4sub.screens.faq.FaqActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.premium.PremiumActivity
import com.velnonor.sub4sub.screens.purchase.PurchaseFragment
import com.velnonor.sub4sub.screens.splash.SplashActivity
import com.velnonor.sub4sub.screens.view.ViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppRunner
import support.Host
import java.time.Duration

@RunWith(AppRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun headerShowsTheSignedInUsersNameEmailAndCoinsFromTheServer() {
        // The coin count is put on the server before the screen starts, so 1234 can only appear if
        // the screen fetched it.
        val main = openMain("header@example.com", "Header User", coins = 1234)

        // The drawer's header is child index 0 of the navigation view.
        val header = main.binding.navView.getHeaderView(0)
        assertEquals("Header User", header.findViewById<TextView>(R.id.headerName).text.toString())
        assertEquals("header@example.com", header.findViewById<TextView>(R.id.headerEmail).text.toString())
        assertEquals("1234", main.findViewById<TextView>(R.id.text_user_coins).text.toString())
    }

    @Test
    fun eachBottomTabShowsItsFragmentAndTheMiddleSlotIsDisabled() {
        val main = openMain("tabs@example.com", "Tabs User")
        assertTrue(shownFragment(main) is PurchaseFragment)

        val tabs = mapOf(
            R.id.view_fragment to ViewFragment::class.java,
            R.id.earn_coin_fragment to PelviVoFragment::class.java,
            R.id.campaign_fragment to CampaignFragment::class.java,
            R.id.purchase_fragment to PurchaseFragment::class.java,
        )
        // Each tab is clicked by its view id, then the looper runs so the navigation completes
        // before the shown fragment and the selected item are checked.
        for ((tab, type) in tabs) {
            main.findViewById<View>(tab).performClick()
            idle()
            assertEquals(type, shownFragment(main)!!.javaClass)
            assertEquals(tab, main.binding.bottomNav.selectedItemId)
        }
        // Index 2 is the middle slot of the bottom menu, and it is still disabled after every tab
        // has been clicked.
        assertFalse(main.binding.bottomNav.menu.getItem(2).isEnabled)
    }

    @Test
    fun drawerItemsThatOpenAnotherScreenOrAppStartTheirIntents() {
        val main = openMain("drawer@example.com", "Drawer User")
        // Clears intents queued during startup, so started sees only what each drawer item
        // launches.
        drainStarted()

        fun started(item: Int): Intent {
            drawer(main, item)
            // nextStartedActivity pops the queue, so each call sees the next intent; null means
            // the item started nothing.
            return shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing started for $item")
        }

        assertEquals(AppRulesActivity::class.java.name, started(R.id.appRulesId).component!!.className)
        assertEquals(FaqActivity::class.java.name, started(R.id.faqId).component!!.className)
        assertEquals(PremiumActivity::class.java.name, started(R.id.vipAccountId).component!!.className)

        val chooser = started(R.id.emailId)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + main.getString(R.string.feedback_email_link), mail.dataString)

        val privacy = started(R.id.privacyPolicyId)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(main.getString(R.string.privacy_policy_link), privacy.dataString)

        val share = started(R.id.shareId)
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the store path is checked, not the id that follows it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details?id="))
        // The rate item (store listing or share link) is covered by RatingTest.
    }

    @Test
    fun faqAndAppRulesScreensOpenFromTheDrawerAndTheirBackArrowClosesThem() {
        val main = openMain("faq@example.com", "Faq User")
        drainStarted()

        for ((item, screen) in listOf(R.id.faqId to FaqActivity::class.java, R.id.appRulesId to AppRulesActivity::class.java)) {
            drawer(main, item)
            // The intent the drawer item queued is used to start the real activity under a new
            // controller.
            val opened = Host.start(screen, shadowOf(app).nextStartedActivity).get()
            // FaqActivity and AppRulesActivity use different strings and toolbar ids, chosen by
            // which item is under test.
            val text = opened.getString(if (item == R.id.faqId) R.string.faq_q1 else R.string.rule_1)
            assertTrue(screen.simpleName, Host.texts(opened).contains(text))
            val toolbar = opened.findViewById<Toolbar>(if (item == R.id.faqId) R.id.topAppBar else R.id.toolbar_layout)
            assertFalse(opened.isFinishing)
            // Clicking the toolbar's navigation button must leave the activity finishing once the
            // looper idles.
            navigationButton(toolbar).performClick()
            idle()
            assertTrue(screen.simpleName, opened.isFinishing)
        }
    }

    @Test
    fun buyCoinsItemSelectsThePurchaseTab() {
        val main = openMain("buycoins@example.com", "Buy User")
        main.findViewById<View>(R.id.view_fragment).performClick()
        idle()
        assertTrue(shownFragment(main) is ViewFragment)

        // This item switches tabs instead of starting an activity, so the bottom bar's selection
        // must follow.
        drawer(main, R.id.buyCoinId)

        assertTrue(shownFragment(main) is PurchaseFragment)
        assertEquals(R.id.purchase_fragment, main.binding.bottomNav.selectedItemId)
    }

    @Test
    fun inviteFriendsDialogSharesTheReferralLinkFromEachShareButton() {
        val main = openMain("invite@example.com", "Invite User")
        val link = "https://links.invite.example/refer-invite"
        // Writes the link straight into the app's preferences under the key the share reads, so
        // the test controls the shared text.
        SharedPrefs(main).preferences.edit().putString("_key_refer_link", link).apply()
        drainStarted()
        // a new process starts with the shared tap time at zero; here earlier tests set it
        TimingState.lastSyncTime = 0

        // WhatsApp and Messenger are named apps; the other button lets the user pick one.
        for ((button, pkg) in listOf(R.id.btn_whatsapp to "com.whatsapp", R.id.btn_messenger to "com.facebook.orca", R.id.btn_other to null)) {
            drawer(main, R.id.inviteFriendsId)
            // The dialog is reopened on each pass because a share closes it, as the last assertion
            // checks.
            val dialog = main.supportFragmentManager.findFragmentByTag("TAG_INVITE_DIALOG") as InviteDialog
            assertTrue(dialog.dialog!!.isShowing)
            // the share buttons ignore a tap within 500 ms of the last one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            dialog.dialog!!.findViewById<View>(button).performClick()
            idle()

            val share = shadowOf(app).nextStartedActivity ?: throw AssertionError("no share from $pkg")
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals(pkg, share.`package`)
            assertTrue(main.supportFragmentManager.findFragmentByTag("TAG_INVITE_DIALOG") == null)
        }
    }

    @Test
    fun languageItemOpensThePickerAndAChoiceIsSavedAndAppliedByRecreating() {
        val controller = startMain("language@example.com", "Language User")
        val main = controller.get()

        drawer(main, R.id.languageId)
        val picker = main.supportFragmentManager.findFragmentByTag("LanguagePickerFragment") as LanguageDialog
        val dialog = picker.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // Clicks list position 8; the positive button then applies the checked choice.
        dialog.listView.performItemClick(dialog.listView, 8, 8) // German
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // The choice is stored in the default shared preferences under language_key.
        assertEquals("de", android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("language_key", null))
        // the screen is built again in the new language
        assertTrue(controller.get() !== main)
    }

    @Test
    fun logoutSignsOutAndRestartsTheTaskAtSignIn() {
        val main = openMain("logout@example.com", "Logout User")
        drainStarted()

        drawer(main, R.id.logoutId)

        assertExpelledToSignIn(main)
    }

    @Test
    fun anExpiredSessionAnsweredWith401LeadsBackToSignInWithAMessage() {
        Host.signIn("expired@example.com", "Expired User")
        // The token the server no longer knows (as after it expired there).
        SharedPrefs(app).preferences.edit().putString("_auth_token_", "expired-token").apply()
        drainStarted()

        val main = Host.start(MainActivity::class.java).get()
        // The activity finishes by itself once the 401 is handled; polling gives the background
        // call time to return.
        waitUntil { main.isFinishing }

        assertExpelledToSignIn(main)
        assertEquals(main.getString(R.string.session_expired_text), ShadowToast.getTextOfLatestToast())
    }

    // ------------------------------------------------------------------------------------------

    private fun assertExpelledToSignIn(main: MainActivity) {
        // Expects SplashActivity to be the next started activity, launched as the root of a fresh
        // task, with the old screen finishing and no Google account still signed in.
        val next = shadowOf(app).nextStartedActivity ?: throw AssertionError("sign-in screen not started")
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Only the two task flags are masked out of next.flags, so other flags on the intent do
        // not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(main.isFinishing)
        assertEquals(null, GoogleSignIn.getLastSignedInAccount(app))
    }

    /**
     * Signs in, sets the server's coins when given, starts MainActivity, and returns its
     * controller only after the drawer's name text shows the user's name, meaning the user's data
     * has reached the screen.
     */
    private fun startMain(email: String, name: String, coins: Int? = null) =
        Host.signIn(email, name).let {
            coins?.let { Host.server.state.setCoins(email, it) }
            Host.start(MainActivity::class.java).also { c ->
                waitUntil { c.get().nameTextView?.text?.toString() == name }
            }
        }

    private fun openMain(email: String, name: String, coins: Int? = null): MainActivity =
        startMain(email, name, coins).get()

    /**
     * The shown tab is the primary navigation fragment of the container's child manager; it can be
     * null before navigation settles.
     */
    private fun shownFragment(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .childFragmentManager.primaryNavigationFragment

    /** Picks a drawer item as the drawer does; its action runs 200 ms later. */
    private fun drawer(main: MainActivity, item: Int) {
        // Calls the activity's listener directly with the menu item, without opening the drawer.
        main.onNavigationItemSelected(main.binding.navView.menu.findItem(item))
        // 250 ms covers the 200 ms delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /**
     * The toolbar exposes its navigation button only as a child view, so it is found as the
     * ImageButton whose drawable is the same object as navigationIcon.
     */
    private fun navigationButton(toolbar: Toolbar): View =
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.drawable === toolbar.navigationIcon }

    private fun drainStarted() {
        // Each read removes one queued intent, and the loop stops when the queue is empty.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // Runs up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds of
        // real time for background work, and then makes a last check that fails with a message.
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached in time", condition())
    }
}
