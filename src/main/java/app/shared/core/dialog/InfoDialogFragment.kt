package app.shared.core.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

/**
 * A message with one OK button. The button hands the dialog to the activity when it is an
 * [ErrorDialogFragment.Listener], which closes it.
 */
open class InfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(requireArguments().getString(KEY_MESSAGE))
            .setPositiveButton(R.string.label_ok) { _, _ ->
                (activity as? ErrorDialogFragment.Listener)?.onCloseDialog(this)
            }
            .create()

    companion object {
        const val KEY_MESSAGE = "message"

        fun newInstance(message: String): InfoDialogFragment =
            InfoDialogFragment().apply { arguments = bundleOf(KEY_MESSAGE to message) }
    }
}
