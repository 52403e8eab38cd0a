/*
 * Handles a completed Play purchase. It shows a success message dialog and then hands the purchase
 * to the billing service.
 */
package app.create.callbacks

import app.dialog.MessageDialog
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.tubeforces.sub4sub.R

class PurchaseSuccessHandler(private val activity: CreateActivity) : (Purchase) -> Unit {
    override fun invoke(purchase: Purchase) {
        val dialog = MessageDialog(
            activity.getString(R.string.labelPurchaseSuccessful),
            activity.getString(R.string.labelPurchaseSuccessfulDesc)
        )
        // With DismissDialogListener, the dialog's action simply closes it.
        dialog.messageListener = DismissDialogListener()
        dialog.show(activity.supportFragmentManager, "BillingWarningDialogFragment")
        // The dialog is shown first; if billingService is null, the purchase is not passed on.
        activity.billingService?.handlePurchase(purchase)
    }
}
