/*
 * Asks the user to confirm leaving in a Material alert with a warning title and error icon; Leave
 * hands this fragment to leaveListener, and Cancel only closes the alert.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class LeaveConfirmDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: AlertDialog? = null
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.CustomMaterialAlertDialog)
            builder.setTitle(getString(R.string.label_warning))
            val drawable = context?.let { ctx -> ContextCompat.getDrawable(ctx, R.drawable.icons_error) }
            builder.setIcon(drawable)
            builder.setMessage(R.string.back_press_warning)
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.label_leave)) { _, _ ->
                leaveListener?.onLeave(this)
            }
            // AlertDialog closes itself after any button press, so the empty handler is enough for
            // Cancel, and Leave closes the same way after its listener returns.
            builder.setNegativeButton(getString(R.string.labelCancel)){ _, _ -> }
            dialog = builder.create()
        }
        return dialog?:throw IllegalStateException("Activity cannot be null")
    }
}
