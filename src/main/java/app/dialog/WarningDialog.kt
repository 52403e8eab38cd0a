/*
 * Shows a warning alert with an error icon, a fixed message and accept and cancel buttons. It
 * throws IllegalStateException when the fragment has no activity.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class WarningDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.CustomMaterialAlertDialog)
            builder.setTitle(getString(R.string.label_warning))
            builder.setIcon(
                context?.getDrawable(R.drawable.icons_error)
            )
            builder.setMessage(R.string.warning_details_text)
            // Accept gets CancelDialogClickListener with this fragment and DEFAULT_VALUE + 1;
            // cancel gets a NoOpDialogClickListener2.
            builder.setCancelable(false)
                .setPositiveButton(
                    getString(R.string.label_accept),
                    CancelDialogClickListener(this, DEFAULT_VALUE + 1)
                )
                .setNegativeButton(getString(R.string.labelCancel), NoOpDialogClickListener2())
            // create() builds the dialog without showing it.
            return builder.create()
        }
        throw IllegalStateException("Activity cannot be null")
    }


}
