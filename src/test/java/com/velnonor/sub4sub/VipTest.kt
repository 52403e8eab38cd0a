/*
 * Opens the VIP screen as the drawer's VIP item does and checks buying. With no plan picked, a
 * message appears and the screen stays open. With a plan picked and the store set to pay, the
 * server user, the local prefs and the store's one acknowledged purchase all show VIP. StubStore
 * is reset before every test, so earlier purchases never reach single().
 */
package com.velnonor.sub4sub

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefs
import com.android.billingclient.api.StubStore
import com.google.android.material.navigation.NavigationView
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRunner
import support.Host
import java.time.Duration

/** The VIP plans, from the drawer's VIP item. */
@RunWith(AppRunner::class)
class VipTest {

    @Before
    fun forgetPurchases() = StubStore.reset()

    /** The VIP screen as the drawer's VIP item opens it, with its plans shown. */
    private fun vipScreen(email: String): PremiumActivity {
        Host.signIn(email, "Vip Buyer")
        val main = Host.start(MainActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = main.findViewById<NavigationView>(R.id.nav_drawer)
        main.onNavigationItemSelected(drawer.menu.findItem(R.id.vipAccountId))
        // Runs 300 ms of main-looper time so the work the drawer item posted has started the VIP
        // screen before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, intent.component!!.className)
        // The recorded intent is replayed into a new controller, because Robolectric only records
        // the start.
        val vip = Host.start(PremiumActivity::class.java, intent).get()
        val plans = vip.findViewById<RecyclerView>(R.id.horizontal_scroll)
        // Ready once four plans are bound and a shown text contains 1.99, meaning the plans and
        // their prices have loaded.
        Host.waitUntil("the plans") { (plans.adapter?.itemCount ?: 0) == 4 && Host.texts(plans).any { it.contains("1.99") } }
        return vip
    }

    @Test
    fun buyingWithNothingSelectedShowsItsMessage() {
        val vip = vipScreen("vip-none@example.com")
        vip.findViewById<View>(R.id.btn_purchase).performClick()
        Host.waitUntil("the snackbar") { Host.texts(vip).contains(vip.getString(R.string.msg_premium_not_selected)) }
        assertFalse(vip.isFinishing)
    }

    @Test
    fun selectedPlanPaidMakesTheUserVip() {
        val email = "vip-plan@example.com"
        val vip = vipScreen(email)
        val plans = vip.findViewById<RecyclerView>(R.id.horizontal_scroll)
        // Tapping the first plan's body selects it before the purchase button is pressed.
        plans.getChildAt(0).findViewById<View>(R.id.layout_body).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Set before the purchase click, so the next billing flow ends with a payment.
        StubStore.payNextFlow()
        vip.findViewById<View>(R.id.btn_purchase).performClick()

        Host.waitUntil("the screen to finish") { vip.isFinishing }
        assertTrue(Host.server.state.user(email).vip)
        assertTrue(SharedPrefs(RuntimeEnvironment.getApplication()).isVip())
        assertTrue(StubStore.purchases().single().isAcknowledged)
    }
}
