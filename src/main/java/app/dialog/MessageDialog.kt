/*
 * Shows the constructor's title and message in a Material alert whose only button, OK, hands this
 * fragment to messageListener before the alert closes itself; without an attached activity,
 * onCreateDialog throws IllegalStateException.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class MessageDialog(val title: String, val message: String) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var activity = activity
        return activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.CustomMaterialAlertDialog)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.labelOk)) { dialogInterface, which ->
                messageListener?.onAction(this)
            }
            builder.create()
        }?:throw IllegalStateException("Activity cannot be null")
    }

}
