/*
 * Starts the billing flow for whichever store product it is invoked with, using the main activity.
 */
package app.main.jobs

import app.billing.StoreProduct
import com.velnonor.sub4sub.screens.main.MainActivity

internal class ProductDetailsHandler(private val activity: MainActivity) : (StoreProduct) -> Unit {
    override fun invoke(productDetails: StoreProduct) {
        MainActivity.launchBillingFlow(activity, productDetails)
    }
}
