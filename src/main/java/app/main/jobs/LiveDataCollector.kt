/*
 * Collects the view model's product flow, suspending until the flow ends. Each Success result
 * builds and shows a new lifetime-offer dialog whose purchase action starts the billing flow for
 * the chosen product; other results are ignored.
 */
package app.main.jobs

import app.billing.StoreProduct
import app.data.Result
import app.dialog.BaseDialogFragment
import app.dialog.LifetimeOfferDialog
import com.velnonor.sub4sub.screens.main.MainActivity
import kotlinx.coroutines.flow.collect

internal suspend fun collectLifetimeOffers(activity: MainActivity) {
    activity.viewModel.productFlow.collect { result ->
        try {
            when (result) {
                is Result.Success -> {
                    val dialog = LifetimeOfferDialog(result.data)

                    dialog.productListener =
                        object : BaseDialogFragment.ProductPurchaseListener {
                            override fun onProductPurchase(
                                productDetails: StoreProduct,
                                offerDialog: LifetimeOfferDialog
                            ) {
                                // The offer dialog argument is unused, so the dialog stays open
                                // here.
                                MainActivity.launchBillingFlow(activity, productDetails)
                            }
                        }

                    dialog.show(activity.supportFragmentManager, "TAG_LIFETIME_DIALOG")

                }
                is Result.LoadingState -> {

                }
                is Result.Failure -> {

                }
                is Result.ErrorData -> {

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
