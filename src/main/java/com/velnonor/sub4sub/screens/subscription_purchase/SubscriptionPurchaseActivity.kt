/*
 * Shows a subscription purchase screen. It fills the VIP bonus and discount labels from shared
 * preferences and makes one phrase of the info text clickable. It also opens a Play Billing
 * connection whose purchase results come back to this activity. Purchases that are in the
 * PURCHASED state and auto-renew are passed to the view model for verification. The activity
 * watches the view model's loading, completion, message, purchase and user LiveData through
 * callback objects that hold this activity. The billing client is built and connected in onCreate
 * and disconnected in onDestroy, so it lives exactly as long as the activity.
 */
package com.velnonor.sub4sub.screens.subscription_purchase

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.prefs.SharedPrefs
import app.common.core.databinding.SubscriptionPurchaseBinding
import app.data.EventObserver
import app.common.core.ui.purchase.BaseActivity
import app.common.core.ui.purchase.BillingStateListener
import app.common.core.ui.purchase.ButtonClickListener
import app.common.core.ui.purchase.CancelClickableSpan
import app.common.core.ui.purchase.CompletedCallback
import app.common.core.ui.purchase.LoadingCallback
import app.common.core.ui.purchase.MessageCallback
import app.common.core.ui.purchase.PurchaseCallback
import app.common.core.ui.purchase.UserObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnonor.sub4sub.data.model.SubscriptionRequest
import com.tubeforces.sub4sub.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionPurchaseActivity() : BaseActivity(), PurchasesUpdatedListener {

    /**
     * Obtained through viewModels(), so the instance outlives configuration changes and its
     * init-time profile load is not repeated on rotation.
     */
    private val viewModel: SubscriptionPurchaseViewModel by viewModels()

    @Inject
    lateinit var sharedPref: SharedPrefs

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var binding: SubscriptionPurchaseBinding
    /**
     * Assigned in onCreate before startConnection; onDestroy reads it, so it must be set before
     * the activity can be destroyed.
     */
    lateinit var billingClient: BillingClient
    val productIds = listOf("com.tubeforces.get_sub.weekly_pack",
        "com.tubeforces.get_sub.monthly_pack",
        "com.tubeforces.get_sub.yearly_pack")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the binding is inflated so the inflated views pick up this
        // theme.
        setTheme(R.style.Theme_Sub4SubPro)
        binding = SubscriptionPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.setOnClickListener(ButtonClickListener(this))
        // Registering this activity as the listener routes every purchase result from the client
        // to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Connecting is asynchronous; connection state changes go to a BillingStateListener
        // holding this activity, not to onCreate.
        billingClient.startConnection(BillingStateListener(this))

        // Both preference values are concatenated unchanged, so "50" shows as "+50 Daily\nBonus"
        // and "20" as "20%\nDiscount".
        val vipDailyBonusCoins = sharedPref.preferences.getString("VIP_DAILY_BONUS_COINS", null)
        binding.text4.text = "+" + vipDailyBonusCoins + " Daily\nBonus"
        val vipDiscountPercentage = sharedPref.preferences.getString("VIP_DISCOUNT_PERCENTAGE", null)
        binding.text3.text = vipDiscountPercentage + "%\nDiscount"

        viewModel.loading.observe(this, EventObserver(LoadingCallback(this)))
        viewModel.completed.observe(this, EventObserver(CompletedCallback(this)))
        viewModel.message.observe(this, EventObserver(MessageCallback(this)))
        viewModel.purchase.observe(this, EventObserver(PurchaseCallback(this)))
        viewModel.mutableUser.observe(this, UserObserver(this))


        val spannableString = SpannableString(getString(R.string.subscription_info_text))

        val cancelClickableSpan: ClickableSpan = CancelClickableSpan(this)
        val colorSpan: ForegroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_600))
        val cancelText = getString(R.string.subs_cancel_text)
        // The spans cover the first occurrence of the cancel phrase; if it starts at 40 with
        // length 6, they span 40 to 46, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside them.
        var start: Int = spannableString.indexOf(cancelText)
        var end = start + cancelText.length

        spannableString.setSpan(
            cancelClickableSpan,
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The click handler and the blue colour share one range, so the tappable phrase is also
        // the highlighted one.
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.vipAccountHelpText.text = spannableString
        binding.vipAccountHelpText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        binding.vipAccountHelpText.movementMethod = LinkMovementMethod.getInstance()


    }


    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Other response codes, such as a user cancel or an error, and a null list are ignored
        // without any message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Purchased items that do not auto-renew are skipped and never verified.
                    if (purchase.isAutoRenewing) {
                        val subscriptionRequest = SubscriptionRequest(
                            true,
                            purchase.packageName,
                            purchase.sku,
                            purchase.purchaseToken)
                        // The Purchase object is passed along so the view model can publish it
                        // again once the server accepts the request.
                        viewModel.verifySubscription(subscriptionRequest, purchase)
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    // Pending purchases are not handled here
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startConnection in onCreate and releases the billing connection with the
        // activity.
        billingClient.endConnection()
    }

    /**
     * Reads ISO 8601 period strings: "P3D" gives 3 and "P1W" gives 7, while any other value, such
     * as "P1M", gives 0.
     */
    fun daysForPeriod(period: String) : Int {
        if(period == "P3D") return 3
        else if(period == "P1W") return 7
        return 0
    }
}
