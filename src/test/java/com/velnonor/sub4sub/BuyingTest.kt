/*
 * Drives the purchase screens through the stub store and checks the server's coin balance against
 * them. Each test signs in, waits for the coin packs, taps a pack or offer, then tells the stub
 * store how the flow ends. The shared helpers read the shown balance and wait for the success
 * dialog and the new balance.
 */
package com.velnonor.sub4sub

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.StubStore
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppRunner
import support.Host

/** Buying coin and boost packs, the instant and subscription offers, verification. */
@RunWith(AppRunner::class)
class BuyingTest {

    /**
     * Runs before every test; purchases left from an earlier test would break the emptiness and
     * single-purchase checks below.
     */
    @Before
    fun forgetPurchases() = StubStore.reset()

    /** The main screen of a signed-in user, on the buy-coins tab with its coin packs loaded. */
    private fun mainScreen(email: String): MainActivity {
        Host.signIn(email, "Buyer")
        val main = Host.start(MainActivity::class.java).get()
        // The "$0.99" price text is taken as the sign that the coin pack list has been filled.
        Host.waitUntil("the coin packs") { Host.texts(main).contains("$0.99") }
        return main
    }

    private fun coins(main: MainActivity) = main.findViewById<TextView>(R.id.text_user_coins).text.toString()

    /**
     * Passes only if the success dialog shows the success label, the server balance has risen
     * above before, and the toolbar shows exactly that new count.
     */
    private fun assertPaidAndCredited(main: MainActivity, email: String, before: Int) {
        Host.waitUntil("the success dialog") { Host.dialog(main, "BillingWarningDialogFragment") != null }
        assertTrue(Host.texts(Host.dialog(main, "BillingWarningDialogFragment")!!.window!!.decorView)
            .contains(main.getString(R.string.labelPurchaseSuccessful)))
        val after = Host.server.state.coins(email)
        assertTrue(after > before)
        Host.waitUntil("the new balance") { coins(main) == after.toString() }
    }

    @Test
    fun buyCoinsTabListsCoinAndBoostPacksWithPrices() {
        val main = mainScreen("packs@example.com")
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // Page 1 is the boost packs page, and the test passes once the "$3.99" price appears.
        pager.currentItem = 1
        Host.waitUntil("the boost packs") { Host.texts(main).contains("$3.99") }
    }

    @Test
    fun coinPackLeftUnpaidCreditsNothingAndPaidIsVerifiedCreditedAndConsumed() {
        val email = "coinpack@example.com"
        val main = mainScreen(email)
        val before = Host.server.state.coins(email)

        main.findViewById<View>(R.id.cardViewId).performClick()
        // The test idles, sleeps, then idles again so late work from the tap settles; with the
        // flow still open, nothing may be credited and no dialog shown.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, Host.server.state.coins(email))
        assertNull(Host.dialog(main, "BillingWarningDialogFragment"))

        StubStore.completeLastFlow()
        assertPaidAndCredited(main, email, before)
        // A paid coin pack must be consumed, which leaves the store's purchase list empty.
        Host.waitUntil("the pack consumed") { StubStore.purchases().isEmpty() }
    }

    @Test
    fun pendingPurchaseShowsItsMessage() {
        val main = mainScreen("pending@example.com")
        val before = Host.server.state.coins("pending@example.com")
        main.findViewById<View>(R.id.cardViewId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A pending flow must only show a toast mentioning pending and must leave the coins
        // untouched.
        StubStore.completeLastFlowPending()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pending"))
        assertEquals(before, Host.server.state.coins("pending@example.com"))
    }

    @Test
    fun giftIconsInstantOfferIsBoughtThroughThePurchaseFlow() {
        val email = "gift@example.com"
        val main = mainScreen(email)
        val before = Host.server.state.coins(email)

        main.findViewById<View>(R.id.btn_offer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = Host.dialog(main, "DialogTalraDorFragment")!!
        // The next flow is set to pay before the collect tap starts it.
        StubStore.payNextFlow()
        offer.findViewById<View>(R.id.btn_collect).performClick()

        assertPaidAndCredited(main, email, before)
        // The instant offer is consumed too, so no purchase whose product ends in instant_offer
        // may remain.
        assertTrue(StubStore.purchases().none { it.products[0].endsWith("instant_offer") })
    }

    @Test
    fun diamondIconsSubscriptionOfferIsBoughtAndStaysAcknowledged() {
        val email = "diamond@example.com"
        val main = mainScreen(email)
        // The premium button needs the subscription products loaded first.
        Host.waitUntil("the subscriptions") { MyApplication.subscriptionProductList.isNotEmpty() }
        val before = Host.server.state.coins(email)

        StubStore.payNextFlow()
        main.findViewById<View>(R.id.btn_premium).performClick()

        Host.waitUntil("the success dialog") { Host.dialog(main, "BillingWarningDialogFragment") != null }
        // A subscription is acknowledged rather than consumed, so exactly one acknowledged
        // purchase stays.
        Host.waitUntil("the purchase acknowledged") { StubStore.purchases().singleOrNull()?.isAcknowledged == true }
        assertTrue(Host.server.state.user(email).vip)
        // Only a non-decrease is required here, not a rise.
        assertTrue(Host.server.state.coins(email) >= before)
    }
}
