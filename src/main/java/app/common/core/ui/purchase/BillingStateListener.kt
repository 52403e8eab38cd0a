/*
 * Links the store's setup result to the VIP plans screen. When setup succeeds, it asks the billing
 * client for subscription details of activity.productIds, and the asynchronous answer rebuilds
 * layout_plans with one button per plan found. Each button starts the purchase flow for its
 * SkuDetails, carrying the account string read from sharedPref.
 */
package app.common.core.ui.purchase

import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.button.MaterialButton
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/**
 * Once the store is connected, loads the store details of the VIP plans and shows one button per
 * plan the store sells, in the activity's order. A tap starts the store's purchase of that plan.
 */
class BillingStateListener(private val activity: SubscriptionPurchaseActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other setup result leaves layout_plans unchanged.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(activity.productIds)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        activity.billingClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                val layoutPlans = activity.findViewById<LinearLayout>(R.id.layout_plans)
                // Cleared first, so that a repeated setup does not add a second set of buttons.
                layoutPlans.removeAllViews()
                // Buttons follow the order of productIds, not the store's answer, and ids the
                // store did not return are dropped; for example, ids a, b and c with details for c
                // and a give buttons a then c.
                activity.productIds.mapNotNull { id -> skuDetailsList.find { it.sku == id } }.forEach { skuDetails ->
                    layoutPlans.addView(MaterialButton(activity).apply {
                        text = skuDetails.title + " - " + skuDetails.price
                        setOnClickListener { launchPurchase(skuDetails) }
                    })
                }
            }
        }
    }

    private fun launchPurchase(skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(activity.sharedPref.getString() ?: "")
            .setSkuDetails(skuDetails)
            .build()
        activity.billingClient.launchBillingFlow(activity, flowParams)
    }

    override fun onBillingServiceDisconnected() {
    }
}
