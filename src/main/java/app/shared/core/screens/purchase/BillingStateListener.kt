/*
 * Runs when the billing client's connection attempt ends. Only after an OK setup does it ask the
 * store for in-app details of activity.purchaseIds. It then pairs each entry of
 * activity.productList with the store details of the same SKU, writes that list back to the
 * activity and refreshes its adapter. It reads and writes the activity's billingClient,
 * skuDetailsList and purchaseAdapter, so these must exist before the client connects.
 */
package app.shared.core.screens.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.velnonor.sub4sub.data.model.SKUDataContainer
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/**
 * Once the store is connected, loads the store details of the coin packs and lists each pack the
 * store sells, in the order of the activity's product list.
 */
class BillingStateListener(private val activity: ProductPurchaseActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other setup result leaves the pack list empty, with no retry and no message.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(activity.purchaseIds)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        activity.billingClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                // Products the store did not return are dropped. For example, three products with
                // two SKUs found yield two rows, kept in productList order.
                activity.skuDetailsList = activity.productList.mapNotNull { product ->
                    skuDetailsList.find { it.sku == product.productId }?.let { SKUDataContainer(product, it) }
                }
                // The listener is set before the items, so taps on the new rows reach the
                // activity.
                activity.purchaseAdapter.listener = activity
                activity.purchaseAdapter.items = activity.skuDetailsList
                activity.purchaseAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A dropped connection is ignored, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
    }
}
