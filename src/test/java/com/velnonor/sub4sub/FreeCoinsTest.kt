/*
 * Drives the free-coins destination of the main screen against the server state held by Host. Each
 * test signs a user in through openFreeCoins, which starts MainActivity, navigates to the
 * destination and waits until the BribeTixFragment there has a view. Taps on that view go through
 * the app to the server. The tests then read the result both from the server state (coins,
 * transactions) and from the screen's texts and dialogs. The invite test instead signs in two
 * users in a set order, so the server records a referral before the main screen opens.
 */
package com.velnonor.sub4sub

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.bribetix.BribeTixFragment
import app.dialog.DailyBonusDialog
import app.dialog.InviteSuccessDialog
import app.prefs.SharedPrefs
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRunner
import support.Host

/** The free-coins screen (promotions, rewarded ad, daily bonus) and the invite bonus. */
@RunWith(AppRunner::class)
class FreeCoinsTest {
    /**
     * These are getters, so each use reads the current application and server state instead of a
     * value captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = Host.server.state

    @Test
    fun freeCoinsScreenListsTheServersPromotionsAndInstallOpensTheAppsPage() {
        val (_, screen) = openFreeCoins("promotions@example.com")
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val promotions = state.promotions
        // Rows exist only once the adapter holds every promotion the server returned, so the test
        // waits for the counts to match before laying out.
        Host.waitUntil("promotions listed") { list.adapter!!.itemCount == promotions.size }
        // Measuring with 0, 0 passes unspecified specs, and the explicit 1000 by 2000 layout then
        // creates the child views that are read below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        assertEquals(promotions.map { it.title },
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_title).text.toString() })
        // Clicks install on the second row, so the started intent must carry that row's url and
        // not the first row's.
        list.getChildAt(1).findViewById<View>(R.id.btn_install).performClick()

        // Robolectric records the activities the app starts, and this reads the next one queued,
        // which is the install's view intent.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(promotions[1].url, opened.dataString)
    }

    @Test
    fun aWatchedRewardedAdCreditsTheAdBonusOnTheServer() {
        val email = "rewarded-ad@example.com"
        val (main, screen) = openFreeCoins(email)
        val before = state.coins(email)
        // getValue throws if the server constants lack this key; the same value is used for the
        // coin check and for the expected message.
        val reward = state.constants.getValue("ADMOB_VIDEO_AD_REWARD_COINS")

        // the ad loads, plays to the end and pays its reward: the screen claims the ad bonus
        screen.findViewById<View>(R.id.layout_ad).performClick()

        // Waits for the server balance to grow by exactly the reward, for example 100 plus a
        // reward of 10 gives 110.
        Host.waitUntil("ad bonus credited") { state.coins(email) == before + reward.toInt() }
        Host.waitUntil("reward message") { Host.texts(main).contains("Congratulations! You got $reward coin.") }
        // The credit must be the latest transaction and must be filed under the ad category.
        assertEquals("ad", state.transactions(email).last().category)
    }

    @Test
    fun theDailyBonusIsCollectedOnceADay() {
        val email = "daily-bonus@example.com"
        val (main, screen) = openFreeCoins(email)
        val before = state.coins(email)
        val bonus = state.constants.getValue("REGULAR_DAILY_BONUS_COINS")

        // Each call opens a fresh daily bonus dialog, checks that it shows the server's bonus with
        // a leading plus, and taps collect.
        fun collect() {
            screen.findViewById<View>(R.id.layout_daily_bonus).performClick()
            Host.waitUntil("daily bonus dialog") { main.supportFragmentManager.findFragmentByTag("TAG_DAILY_BONUS_DIALOG") != null }
            val dialog = (main.supportFragmentManager.findFragmentByTag("TAG_DAILY_BONUS_DIALOG") as DailyBonusDialog).dialog!!
            assertEquals("+$bonus", dialog.findViewById<TextView>(R.id.text_bonus).text.toString())
            dialog.findViewById<View>(R.id.btn_collect).performClick()
        }
        collect()
        Host.waitUntil("daily bonus credited") { state.coins(email) == before + bonus.toInt() }

        // a second claim on the same day: the server refuses, and the main screen shows its message
        collect()
        Host.waitUntil("server's message") { Host.texts(main).any { it.startsWith("Daily bonus already claimed today.") } }
        // After the refused second claim the balance stays one bonus above the starting value.
        assertEquals(before + bonus.toInt(), state.coins(email))
    }

    @Test
    fun aJoinedFriendsBonusAppearsInTheTransactionsDialogAndIsClaimed() {
        val inviter = "free-coins-inviter@example.com"
        state.addUser(inviter, "Inviter")
        // the friend signs in with the inviter as referer, then the inviter signs in on this device
        SharedPrefs(app).setReferEmail(inviter)
        Host.signIn("joined-friend@example.com", "Joined Friend")
        Host.signIn(inviter, "Inviter")
        // single fails unless the server recorded exactly one refer transaction for the inviter.
        val referral = state.transactions(inviter).single { it.category == "refer" }
        val before = state.coins(inviter)
        SharedPrefs(app).setStartHome(true)

        val main = Host.start(MainActivity::class.java).get()
        // The dialog tag carries the referral id, so each referral gets its own dialog.
        val tag = "TAG_INVITE_SUCCESS_DIALOG_${referral.id}"
        Host.waitUntil("invite success dialog") { main.supportFragmentManager.findFragmentByTag(tag) != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag(tag) as InviteSuccessDialog).dialog!!
        assertTrue(dialog.findViewById<TextView>(R.id.text_details).text.startsWith("Joined Friend "))
        dialog.findViewById<View>(R.id.btn_collect).performClick()

        Host.waitUntil("referral bonus credited") { state.coins(inviter) == before + referral.amount }
        assertTrue(referral.claimed)
        // Collecting also removes the dialog from the fragment manager.
        assertNull(main.supportFragmentManager.findFragmentByTag(tag))
    }

    /** The main screen of a signed-in user, on the free-coins destination, and that screen's view. */
    private fun openFreeCoins(email: String): Pair<MainActivity, View> {
        Host.signIn(email, "Free Coins")
        val main = Host.start(MainActivity::class.java).get()
        // Navigates directly on the container's NavController instead of tapping a tab.
        main.findNavController(R.id.fragment_container).navigate(R.id.free_coin_fragment)
        var screen: BribeTixFragment? = null
        Host.waitUntil("free-coins screen") {
            // The destination is the primaryNavigationFragment of the nav host's child manager;
            // the as? cast leaves screen null until it is a BribeTixFragment.
            screen = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
                .childFragmentManager.primaryNavigationFragment as? BribeTixFragment
            screen?.view != null
        }
        return main to screen!!.requireView()
    }
}
