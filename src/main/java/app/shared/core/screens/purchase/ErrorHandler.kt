package app.shared.core.screens.purchase

import app.shared.core.dialog.ErrorDialogFragment
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/** Tells the user why the purchase could not be credited. */
class ErrorHandler(private val activity: ProductPurchaseActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        ErrorDialogFragment.newInstance(message).show(activity.supportFragmentManager, "error")
    }
}
