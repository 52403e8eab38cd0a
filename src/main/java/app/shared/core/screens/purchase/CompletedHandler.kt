package app.shared.core.screens.purchase

import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/** Closes the store once it is done. */
class CompletedHandler(private val activity: ProductPurchaseActivity) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        activity.finish()
    }
}
