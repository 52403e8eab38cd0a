/*
 * Offers an app update in a Material alert whose Update and Exit buttons pass this fragment to
 * updateListener's confirmed or cancelled callback; the alert closes itself after either press.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class UpdateAppDialog : BaseDialogFragment(){

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var activity = activity
        return activity?.let {
            // Theme resource 0 means no override, so the builder takes its alert theme from the
            // activity's theme instead of CustomMaterialAlertDialog.
            val builder = MaterialAlertDialogBuilder(it, 0)
            builder.setTitle(getString(R.string.labelUpdateTitle))
            builder.setMessage(getString(R.string.labelUpdateDesc))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.labelUpdate)) { dialogInterface, which ->
                updateListener?.onUpdateConfirmed(this)
            }
            builder.setNegativeButton(getString(R.string.labelExit)) { dialogInterface, which ->
                updateListener?.onUpdateCancelled(this)
            }
            builder.create()
        }?:throw IllegalStateException("Activity cannot be null")
    }

}
