package billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The one wrapper over the Play Billing client that every selling screen uses. It connects on
 * creation, loads the in-app ([inAppIds]) and subscription ([subsIds]) products, starts purchase
 * flows and reports each outcome to [callback]. A purchase the server has credited is completed
 * with [handlePurchase]: one of [consumableIds] is consumed so it can be bought again, anything
 * else is acknowledged.
 */
class BillingManager(
    activity: Activity,
    private val inAppIds: List<String>,
    private val subsIds: List<String>,
    private val consumableIds: List<String>,
) : PurchasesUpdatedListener {

    /** The screen told about products and purchases. */
    var callback: BillingCallback? = null

    /** The premium screen's name for [callback]. */
    var billingCallback: BillingCallback?
        get() = callback
        set(value) {
            callback = value
        }

    /** The create screen's name for [callback]. */
    var billingRequestHandler: BillingCallback?
        get() = callback
        set(value) {
            callback = value
        }

    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        startConnection()
    }

    /** The main screen's way to set [callback]. */
    fun setUtils(callback: BillingCallback) {
        this.callback = callback
    }

    /** Connects to the store and loads the products once connected. */
    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getProducts()
                } else {
                    callback?.onBillingError(billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                callback?.onBillingRetry("Billing service disconnected")
            }
        })
    }

    fun endConnection() {
        billingClient.endConnection()
    }

    /** Loads the in-app and the subscription products; each list reaches onProductsLoaded. */
    fun getProducts() {
        queryProducts(BillingClient.ProductType.INAPP, inAppIds)
        queryProducts(BillingClient.ProductType.SUBS, subsIds)
    }

    private fun queryProducts(type: String, ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            })
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, products ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onProductsLoaded(type, products)
            } else {
                callback?.onBillingError(billingResult.debugMessage)
            }
        }
    }

    /**
     * Starts the store's purchase screen for [productDetailsParams], tagged with the user's
     * [accountId]. Its outcome arrives in onPurchasesUpdated.
     */
    fun launchBillingFlow(
        activity: Activity,
        accountId: String,
        productDetailsParams: List<BillingFlowParams.ProductDetailsParams>,
    ) {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParams)
            .setObfuscatedAccountId(accountId)
            .build()
        val billingResult = billingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            callback?.onPurchaseFailed(billingResult.debugMessage)
        }
    }

    /** The create and new-campaign screens' name for [launchBillingFlow]. */
    fun launchPurchaseFlow(
        activity: Activity,
        accountId: String,
        productDetailsParams: List<BillingFlowParams.ProductDetailsParams>,
    ) = launchBillingFlow(activity, accountId, productDetailsParams)

    /** The premium screen's name for [launchBillingFlow]. */
    fun launchPurchase(
        activity: Activity,
        accountId: String,
        productDetailsParams: List<BillingFlowParams.ProductDetailsParams>,
    ) = launchBillingFlow(activity, accountId, productDetailsParams)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> callback?.onPurchaseCompleted(purchase)
                    Purchase.PurchaseState.PENDING -> callback?.onPurchasePending()
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> callback?.onPurchaseCanceled(billingResult.debugMessage)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> callback?.onDuplicate(billingResult.debugMessage)
            else -> callback?.onPurchaseFailed(billingResult.debugMessage)
        }
    }

    /**
     * Completes a purchase the server has credited: a consumable is consumed, so it can be bought
     * again; anything else is acknowledged once. The store refunds a purchase left unacknowledged.
     */
    fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        if (purchase.products.any { it in consumableIds }) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { billingResult, purchaseToken ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    callback?.onConsumed(purchaseToken)
                }
            }
        } else if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) {}
        }
    }

    /** The main and premium screens' name for [handlePurchase]. */
    fun acknowledgePurchase(purchase: Purchase) = handlePurchase(purchase)
}

/** The create screen's name for BillingManager. */
typealias BillingService = BillingManager
