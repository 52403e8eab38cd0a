package app.common.core.ui.purchase

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/** "cancel anytime": opens the store's subscription page for this app, where a plan is cancelled. */
class CancelClickableSpan(private val activity: SubscriptionPurchaseActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.packageName)
            )
        )
    }
}
