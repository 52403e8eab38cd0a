package app.recent

import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.dialog.InviteSuccessDialog
import app.prefs.SharedPrefs
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import okhttp3.MultipartBody

/**
 * The unclaimed transactions (billing/v3/transactions/?claimed=false): each is a friend's referral
 * bonus and gets its own InviteSuccessDialog. Its Collect hands the claim form to [listener] and
 * closes that dialog.
 */
class RecentListDialog(
    private val sharedPref: SharedPrefs,
    private val fragmentManager: FragmentManager,
    private val recentList: RecentList
) {
    var listener: ClaimCallback? = null

    fun show() {
        recentList.forEach { item ->
            val dialog = InviteSuccessDialog(sharedPref, item)
            dialog.userListener = object : BaseDialogFragment.UserPickListener {
                override fun onUserPicked(body: MultipartBody) {
                    listener?.onClaim(body)
                    dialog.dismiss()
                }
            }
            dialog.show(fragmentManager, "${TAG}_${item.transactionId}")
        }
    }

    interface ClaimCallback {
        fun onClaim(body: MultipartBody)
    }

    companion object {
        const val TAG = "TAG_INVITE_SUCCESS_DIALOG"
    }
}
