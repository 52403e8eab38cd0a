/*
 * Shows each message string it is invoked with as a short toast on the subscription purchase
 * activity.
 */
package app.common.core.ui.purchase

import android.widget.Toast
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/** Shows the view model's message. */
class MessageCallback(private val activity: SubscriptionPurchaseActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
