package app.common.core.ui.purchase

import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/** Closes the VIP store once it is done. */
class CompletedCallback(private val activity: SubscriptionPurchaseActivity) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        activity.finish()
    }
}
