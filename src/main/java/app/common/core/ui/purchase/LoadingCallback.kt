package app.common.core.ui.purchase

import android.view.View
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity

/** Shows the progress while the screen waits for the server. */
class LoadingCallback(private val activity: SubscriptionPurchaseActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.findViewById<View>(R.id.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
