/*
 * Payment listener for the offer dialog that starts the billing flow for the chosen product and
 * leaves the dialog itself untouched.
 */
package app.main.jobs

import app.billing.StoreProduct
import app.dialog.BaseDialogFragment
import app.talrador.TalraDorDialog
import com.velnonor.sub4sub.screens.main.MainActivity

internal class PurchaseDialogListener(private val activity: MainActivity) : BaseDialogFragment.PaymentListener {
    override fun onPayment(productDetails: StoreProduct, offerDialog: TalraDorDialog) {
        MainActivity.launchBillingFlow(activity, productDetails)
    }
}
