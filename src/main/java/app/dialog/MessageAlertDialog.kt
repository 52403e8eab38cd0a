/*
 * Builds a non-cancelable Material alert with a caller-supplied title and message and an error
 * icon. The OK button goes to OptionDialogClickListener with this dialog and code 1, and Cancel
 * goes to NoOpDialogClickListener.
 */
package app.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageAlertDialog(
    private val title: String?,
    private val message: String?,
    @JvmField val campaignItem: CampaignItem?,
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stays null when the fragment has no activity, and the return below turns that into an
        // IllegalStateException.
        var alertDialog: AlertDialog? = null

        activity?.let { fragmentActivity ->
            val builder: MaterialAlertDialogBuilder =
                MaterialAlertDialogBuilder(fragmentActivity, R.style.ThemeOverlay_App_MaterialAlertDialog)
            builder.setTitle(title)

            // With no context the icon is null and the builder shows none.
            val icon: Drawable? = context?.let { ctx ->
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.icons_error
                )
            }
            builder.setIcon(icon)

            builder.setMessage(message)
            // setCancelable(false) means back presses and outside taps leave the alert open.
            builder
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.labelOk),
                    OptionDialogClickListener(this@MessageAlertDialog, 1)
                )
                .setNegativeButton(
                    getString(R.string.labelCancel),
                    NoOpDialogClickListener()
                )
            alertDialog = builder.create()
        }



        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
