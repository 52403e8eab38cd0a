package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * What BillingManager reports to the screen that sells. The screens name the same outcome in
 * different words, so each outcome has all of their names here: BillingManager calls the first
 * one, and its default hands the outcome on to the other names. A screen overrides the names it
 * uses and leaves the rest empty.
 */
interface BillingCallback {

    /** The store's products of one type ("inapp" or "subs") are loaded. */
    fun onProductsLoaded(type: String, products: List<ProductDetails>) {}

    /**
     * A paid purchase. The screen sends it to the server; once the server has credited it, the
     * screen completes it with BillingManager.handlePurchase (or acknowledgePurchase).
     */
    fun onPurchaseCompleted(purchase: Purchase) {
        onPurchaseUpdated(purchase)
        processPurchase(purchase)
        onPurchase(purchase)
    }

    fun onPurchaseUpdated(purchase: Purchase?) {}

    fun processPurchase(purchase: Purchase) {}

    fun onPurchase(purchase: Purchase) {}

    /** A purchase waits for its payment; the store tells the app again once it is paid. */
    fun onPurchasePending() {
        showPendingPurchaseMessage()
        onPending()
    }

    fun showPendingPurchaseMessage() {}

    fun onPending() {}

    /** The user left the purchase screen without paying. */
    fun onPurchaseCanceled(message: String) {
        onPurchaseCancelled(message)
    }

    fun onPurchaseCancelled(message: String) {}

    /** The user already owns the product, which is not consumed yet. */
    fun onDuplicate(message: String) {
        onPurchaseFailed(message)
    }

    /** The purchase failed. */
    fun onPurchaseFailed(message: String) {
        onFailed(message)
    }

    fun onFailed(message: String) {}

    /** The store could not be reached or could not load the products. */
    fun onBillingError(message: String) {
        onOfferError(message)
    }

    fun onOfferError(message: String) {}

    /** The connection to the store was lost; BillingManager connects again on the next start. */
    fun onBillingRetry(message: String) {}

    /** A consumable purchase is used up and can be bought again. */
    fun onConsumed(message: String) {}
}

/** The create screen's name for BillingCallback. */
typealias BillingRequest = BillingCallback
