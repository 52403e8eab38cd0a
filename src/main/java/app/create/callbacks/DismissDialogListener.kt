/*
 * Dismisses a message dialog when its action is taken, and does nothing else.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.MessageDialog

class DismissDialogListener : BaseDialogFragment.MessageListener {
    override fun onAction(dialog: MessageDialog) {
        dialog.dismiss()
    }
}
