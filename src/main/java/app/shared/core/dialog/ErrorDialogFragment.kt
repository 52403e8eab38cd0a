package app.shared.core.dialog

import androidx.core.os.bundleOf

/** An [InfoDialogFragment] telling what went wrong. */
class ErrorDialogFragment : InfoDialogFragment() {

    /** The activity that closes the store's dialogs. */
    interface Listener {
        fun onCloseDialog(dialog: InfoDialogFragment)
    }

    companion object {
        fun newInstance(message: String): ErrorDialogFragment =
            ErrorDialogFragment().apply { arguments = bundleOf(KEY_MESSAGE to message) }
    }
}
