/*
 * Starts a Google Play billing flow for a coin offer picked in a purchase dialog, using the
 * activity's billing service. Only one-time (INAPP) products start a flow. Subscription products
 * are ignored, and any exception is printed rather than rethrown.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.CoinOfferDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.velnonor.sub4sub.screens.create.CreateActivity

class BillingPurchaseListener(private val activity: CreateActivity) : BaseDialogFragment.PurchaseListener {
    override fun onPurchase(
        productDetails: ProductDetails, dialog: CoinOfferDialog
    ) {
        try {

            // This when has no else branch, so a product type other than INAPP or SUBS does
            // nothing.
            when (productDetails.productType) {
                BillingClient.ProductType.INAPP ->
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                    ).also {
                        // The call is skipped when billingService is null; a missing user id is
                        // passed as an empty string.
                        activity
                            .billingService
                            ?.launchPurchaseFlow(
                                activity,
                                activity.sharedPref.getUserId().orEmpty(), it
                            )
                    }
                BillingClient.ProductType.SUBS -> Unit
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
