/*
 * Opens the coin-pack store and the VIP-plan store straight from an intent and checks each one
 * against the stub server. It checks the list each store shows, and that a paid purchase credits
 * coins or makes the user VIP. It also checks that each store shows its progress bar while the
 * user loads, and that its billing connection closes with the screen. Purchases go through
 * StubStore, which is reset after every test so that one test's purchases do not reach the next.
 */
package com.velnonor.sub4sub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefs
import com.android.billingclient.api.StubStore
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonParser
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import support.AppRunner
import support.Host

/**
 * The coin store and the VIP store of the older screens, started by an intent (nothing
 * in this version opens them), each selling through the billing stand-in to the server.
 */
@RunWith(AppRunner::class)
class OldScreensTest {
    /**
     * Getters, so each read takes the current application and the current server state.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = Host.server.state

    @After
    fun forgetPurchases() = StubStore.reset()

    @Test
    fun theCoinStoreListsThePacksAndABoughtPackIsCreditedByTheServer() {
        val email = "old-coin-store@example.com"
        Host.signIn(email, "Old Coin Store")
        // The list the older version kept from the server; nothing in this version writes it.
        val products = Host.serverGet(email, "billing/v3/products/?currency=1")
        // The coin store builds its list from this saved copy; the same JSON is parsed here to
        // know how many packs to expect and what each one grants.
        SharedPrefs(app).preferences.edit().putString("_In_App_Product_List", products).apply()
        val packs = JsonParser.parseString(products).asJsonArray.map { it.asJsonObject }
        val before = state.coins(email)

        val store = Host.start(ProductPurchaseActivity::class.java, Intent(app, ProductPurchaseActivity::class.java)).get()
        val list = store.findViewById<RecyclerView>(R.id.recycler_view)
        Host.waitUntil("packs listed") { list.adapter!!.itemCount == packs.size }
        // Without a measure and layout pass the list has no child views; the tall layout leaves
        // room for the second pack to be laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)

        // Arms StubStore so the purchase flow started by the click below ends paid.
        StubStore.payNextFlow()
        list.getChildAt(1).findViewById<View>(R.id.cardViewId).performClick()

        // The server adds the second pack's quantity to the balance read before the purchase; for
        // example, 100 coins plus a 1,000-coin pack must reach 1,100.
        Host.waitUntil("pack credited") { state.coins(email) == before + packs[1]["quantity"].asInt }
        // The pack is consumed after the credit, which leaves StubStore with no purchase.
        Host.waitUntil("pack consumed") { StubStore.purchases().isEmpty() }
        // The toolbar subtitle shows the new balance with grouping separators, such as "1,100
        // Coins".
        assertEquals(String.format("%,d Coins", before + packs[1]["quantity"].asInt), store.binding.topAppBar.subtitle.toString())
    }

    @Test
    fun theVipStoreListsThePlansAndABoughtPlanMakesTheUserVip() {
        val email = "old-vip-store@example.com"
        Host.signIn(email, "Old Vip Store")

        val store = Host.start(SubscriptionPurchaseActivity::class.java, Intent(app, SubscriptionPurchaseActivity::class.java)).get()
        val plans = store.findViewById<LinearLayout>(R.id.layout_plans)
        // One button per product id; the second button is expected to be the monthly VIP plan.
        Host.waitUntil("plans listed") { plans.childCount == store.productIds.size }
        assertTrue((plans.getChildAt(1) as MaterialButton).text.startsWith("Monthly VIP"))

        StubStore.payNextFlow()
        plans.getChildAt(1).performClick()

        Host.waitUntil("user made VIP") { state.user(email).vip }
        assertEquals("com.tubeforces.get_sub.monthly_pack", state.user(email).subscriptionSku)
        // A plan is acknowledged rather than consumed, so its purchase stays in StubStore.
        Host.waitUntil("plan acknowledged") { StubStore.purchases().single().isAcknowledged }
    }

    @Test
    fun eachStoreShowsItsProgressUntilTheUserIsLoaded() {
        Host.signIn("old-store-progress@example.com", "Old Store Progress")
        // Each store is started while startWhileServerWaits holds the server back; once the user
        // loads and the subtitle is set, the store must hide its progress bar.
        for (store in listOf(startWhileServerWaits(ProductPurchaseActivity::class.java).get(),
                startWhileServerWaits(SubscriptionPurchaseActivity::class.java).get())) {
            Host.waitUntil("user loaded") { store.findViewById<MaterialToolbar>(R.id.topAppBar).subtitle != null }
            assertEquals(View.GONE, store.findViewById<View>(R.id.progress_bar).visibility)
        }
    }

    @Test
    fun closingAStoreEndsItsBillingConnection() {
        Host.signIn("old-store-close@example.com", "Old Store Close")
        val coins = Host.start(ProductPurchaseActivity::class.java, Intent(app, ProductPurchaseActivity::class.java))
        val vip = Host.start(SubscriptionPurchaseActivity::class.java, Intent(app, SubscriptionPurchaseActivity::class.java))
        // Both clients are connected while their screens are alive; taking each screen through
        // pause, stop and destroy must leave neither one ready.
        val clients = listOf(coins.get().billingClient, vip.get().billingClient)
        assertTrue(clients.all { it.isReady })

        coins.pause().stop().destroy()
        vip.pause().stop().destroy()

        assertFalse(clients.any { it.isReady })
    }

    /** Starts [type] while the server holds every answer back, and checks that its progress shows meanwhile. */
    private fun <T : Activity> startWhileServerWaits(type: Class<T>): ActivityController<T> = synchronized(state) {
        Host.start(type, Intent(app, type)).also {
            assertEquals(View.VISIBLE, it.get().findViewById<View>(R.id.progress_bar).visibility)
        }
    }
}
