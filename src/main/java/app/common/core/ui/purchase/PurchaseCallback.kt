package app.common.core.ui.purchase

import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/**
 * The server has credited the plan: the purchase is acknowledged (the store refunds one left
 * unacknowledged) and the user is told.
 */
class PurchaseCallback(private val activity: SubscriptionPurchaseActivity) : (Purchase) -> Unit {
    override fun invoke(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            activity.billingClient.acknowledgePurchase(params) {}
        }
        Toast.makeText(activity, R.string.subscription_success_text, Toast.LENGTH_SHORT).show()
    }
}
