/*
 * On a successful purchase, shows a success MessageDialog with the activity as its message
 * listener, then passes the purchase to billingService.handlePurchase. The dialog is shown before
 * the purchase is handled.
 */
package app.campaign

import com.android.billingclient.api.Purchase
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import app.dialog.MessageDialog

class PurchaseSuccessHandler(private val activity : CampaignLinkActivity) : (Purchase) -> Unit {
  override fun invoke(purchase: Purchase) {
	 MessageDialog(activity.getString(R.string.labelPurchaseSuccessful), activity.getString(R.string.labelPurchaseSuccessfulDesc))
		.also { it.messageListener = activity }
		.show(activity.supportFragmentManager, "BillingWarningDialogFragment")
	 activity.billingService.handlePurchase(purchase)
  }
}
