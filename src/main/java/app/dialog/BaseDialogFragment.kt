package app.dialog

import android.content.DialogInterface
import android.os.Handler
import androidx.fragment.app.DialogFragment
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import app.talrador.TalraDorDialog as PurchaseDialog
import com.android.billingclient.api.ProductDetails

/**
 * Base for app dialogs, with one optional callback slot per interaction kind. Subclasses call only
 * the slots they need, and null slots are skipped through safe calls.
 */
open class BaseDialogFragment : DialogFragment(){

    // The slots are plain fields so that the Java click listeners can read and set them.

    @JvmField
    var paymentListener: PaymentListener? = null
    @JvmField
    var dismissListener: DismissListener? = null
    @JvmField
    var productListener: ProductPurchaseListener? = null
    @JvmField
    var userListener: UserPickListener? = null
    @JvmField
    var userClickListener: UserListener? = null
    @JvmField
    var offerPurchaseListener: OfferPurchaseListener? = null
    @JvmField
    var purchaseCallback: PurchaseListener? = null
    @JvmField
    var leaveListener: LeaveListener? = null
    @JvmField
    var dismissCallback: DismissCallback? = null
    @JvmField
    var updateListener: UpdateListener? = null
    @JvmField
    var resultListener: ResultListener? = null
    @JvmField
    var talraDorListener: TalraDorListener? = null
    @JvmField
    var campaignListener: CampaignListener? = null
    @JvmField
    var offerActionListener: OfferActionListener? = null
    @JvmField
    var messageListener: MessageListener? = null
    @JvmField
    var campaignActionListener: CampaignActionListener? = null

    /**
     * Final, so subclasses cannot change this. After the framework dismissal, dismiss() runs again
     * 500 ms later on a Handler bound to the current thread's Looper, unless the fragment has left
     * its activity by then (as when the activity is recreated while the dialog shows).
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Handler().postDelayed({
            if (isAdded) dismiss()
        }, 500L)
    }

    interface PaymentListener{
        fun onPayment(item: ProductDetails, dialog: PurchaseDialog)
    }

    interface OfferPurchaseListener{
        fun onOfferPurchase(item: ProductDetails, dialog: TalraDorFragment)
    }

    interface ProductPurchaseListener{
        fun onProductPurchase(item: ProductDetails, offer: LifetimeOfferDialog)
    }

    interface UserPickListener{
        fun onUserPicked(body: okhttp3.MultipartBody)
    }

    /**
     * NumberPickerDialog reports its choice through onValuePicked, passing the selected index and
     * that row's string as value.
     */
    interface ResultListener{
        fun onSuccess()
        fun onValuePicked(index:Int, value: String)
    }

    interface OfferActionListener {
        fun onOfferAccepted(messageDialogFragment: MessageDialogFragment)

        fun onOfferDeclined(messageDialogFragment: MessageDialogFragment)
    }

    interface PurchaseListener{
        fun onPurchase(item: ProductDetails, dialog: CoinOfferDialog)
    }

    interface CampaignListener{
        fun onCampaignAction(holder: CampaignErrorDialog, item: CampaignItem)
    }

    interface DismissListener{
        fun onDismissed()
    }

    interface LeaveListener {
        fun onLeave(dialog: LeaveConfirmDialog)
    }

    interface CampaignActionListener{
        fun onCampaignSelected(controller: MessageAlertDialog, item: CampaignItem)
    }

    interface UpdateListener{
        fun onUpdateConfirmed(dialog: UpdateAppDialog)
        fun onUpdateCancelled(dialog: UpdateAppDialog)
    }

    interface DismissCallback{
        fun onDismiss()
    }

    interface TalraDorListener{
        fun onTalraDor(dialog: WarningDialog)
    }

    interface UserListener{
        fun onUserSelected(body: okhttp3.MultipartBody)
    }

    interface MessageListener {
        fun onAction(dialog: MessageDialog)
    }

}
