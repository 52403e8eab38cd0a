package app.shared.core.screens.purchase

import android.view.View
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/** Shows the progress while the screen waits for the server. */
class LoadingHandler(private val activity: ProductPurchaseActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
