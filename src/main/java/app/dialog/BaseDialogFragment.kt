package app.dialog

import android.content.DialogInterface
import android.os.Handler
import androidx.fragment.app.DialogFragment
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import purchase.PurchaseInfo

/**
 * Base for app dialogs, with one optional callback slot per interaction kind. Subclasses call only
 * the slots they need, and null slots are skipped through safe calls.
 */
open class BaseDialogFragment : DialogFragment(){

    var paymentListener: PaymentListener? = null
    var dismissListener: DismissListener? = null
    var productListener: ProductPurchaseListener? = null
    var userListener: UserPickListener? = null
    var userClickListener: UserListener? = null
    var offerPurchaseListener: OfferPurchaseListener? = null
    var purchaseCallback: PurchaseListener? = null
    var leaveListener: LeaveListener? = null
    var dismissCallback: DismissCallback? = null
    var updateListener: UpdateListener? = null
    var resultListener: ResultListener? = null
    var talraDorListener: TalraDorListener? = null
    var campaignListener: CampaignListener? = null
    var offerActionListener: OfferActionListener? = null
    var messageListener: MessageListener? = null
    var campaignActionListener: CampaignActionListener? = null

    /**
     * Final, so subclasses cannot change this. After the framework dismissal, dismiss() runs again
     * 500 ms later on a Handler bound to the current thread's Looper.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Handler().postDelayed({
            dismiss()
        }, 500L)
    }

    interface PaymentListener{
        fun onPayment(item: y1.k_2, dialog: PurchaseDialog)
    }

    interface OfferPurchaseListener{
        fun onOfferPurchase(item: y1.k_2, dialog: TalraDorFragment)
    }

    interface ProductPurchaseListener{
        fun onProductPurchase(item: y1.k_2, offer: TalraDorItem)
    }

    interface UserPickListener{
        fun onUserPicked(body: sb.u_2)
    }

    /**
     * NumberPickerDialog reports its choice through onError, passing the selected index as code
     * and that row's string as msg.
     */
    interface ResultListener{
        fun onSuccess()
        fun onError(code:Int, msg: String)
    }

    interface OfferActionListener {
        fun onOfferAccepted(messageDialogFragment: MessageDialogFragment)

        fun onOfferDeclined(messageDialogFragment: MessageDialogFragment)
    }

    interface PurchaseListener{
        fun onPurchase(item: y1.k_2, info: PurchaseInfo)
    }

    interface CampaignListener{
        fun onCampaignAction(holder: CampaignHolder, item: CampaignItem)
    }

    interface DismissListener{
        fun onDismissed()
    }

    interface LeaveListener {
        fun onLeave(dialog: LeaveConfirmDialog)
    }

    interface CampaignActionListener{
        fun onCampaignSelected(controller: CampaignController, item: CampaignItem)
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
        fun onUserSelected(body: sb.u_2)
    }

    interface MessageListener {
        fun onAction(dialog: MessageDialog)
    }

}
