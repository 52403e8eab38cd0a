/*
 * On a completed purchase, shows a localized success message that closes on its action, then asks
 * the billing service to acknowledge the purchase. Showing the dialog only queues a fragment
 * transaction, so the acknowledgement call follows at once.
 */
package app.main.jobs

import app.dialog.MessageDialog
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.screens.main.MainActivity
import com.tubeforces.sub4sub.R

internal class PurchaseSuccessHandler(private val activity: MainActivity) : (Purchase) -> Unit {
    override fun invoke(purchase: Purchase) {
        val dialog = MessageDialog(
            activity.getString(R.string.labelPurchaseSuccessful),
            activity.getString(R.string.labelPurchaseSuccessfulDesc)
        )

        dialog.messageListener = DialogDismissListener()
        dialog.show(activity.supportFragmentManager, "BillingWarningDialogFragment")

        activity.billingService.acknowledgePurchase(purchase)
    }
}
