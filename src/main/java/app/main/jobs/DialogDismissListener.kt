/*
 * Message listener whose action simply dismisses the dialog it was given.
 */
package app.main.jobs

import app.dialog.BaseDialogFragment
import app.dialog.MessageDialog

internal class DialogDismissListener : BaseDialogFragment.MessageListener {
    override fun onAction(dialog: MessageDialog) {
        dialog.dismiss()
    }
}
