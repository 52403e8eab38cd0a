package app.common.core.ui.purchase

import android.view.View
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/** The toolbar's back: closes the VIP store. */
class ButtonClickListener(private val activity: SubscriptionPurchaseActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
