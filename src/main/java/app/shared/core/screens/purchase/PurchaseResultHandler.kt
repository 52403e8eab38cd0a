package app.shared.core.screens.purchase

import app.shared.core.dialog.InfoDialogFragment
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.model.User
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity

/**
 * The server has credited the purchase: the new balance is shown, the pack is consumed so that it
 * can be bought again, and the user is told.
 */
class PurchaseResultHandler(private val activity: ProductPurchaseActivity) : (Pair<User, Purchase>) -> Unit {
    override fun invoke(result: Pair<User, Purchase>) {
        val (user, purchase) = result
        UserHandler(activity).onChanged(user)
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        activity.billingClient.consumeAsync(params) { _, _ -> }
        InfoDialogFragment.newInstance(activity.getString(R.string.purchase_success_text))
            .show(activity.supportFragmentManager, "purchase")
    }
}
