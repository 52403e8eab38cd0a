/*
 * A tap on the toolbar's navigation finishes ProductPurchaseActivity, returning to whatever screen
 * lies beneath it.
 */
package app.shared.core.screens.purchase

import android.view.View
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/** The toolbar's back: closes the store. */
class BackClickListener(private val activity: ProductPurchaseActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
