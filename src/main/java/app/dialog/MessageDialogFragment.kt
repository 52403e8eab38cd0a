/*
 * Shows a non-cancelable Material alert with an error icon, taking its title, message and button
 * labels from four lateinit fields. Callers assign the fields before the fragment is shown.
 * onSaveInstanceState writes them under fixed keys and onCreate reads them back after recreation,
 * so onCreateDialog finds them set in both cases. The positive and negative buttons hand the
 * fragment to ConfirmDialogClickListener and CancelDialogClickListener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialogFragment : BaseDialogFragment() {

    lateinit var title: String
    lateinit var message: String
    lateinit var positiveBtnText: String
    lateinit var negativeBtnText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the fields only on recreation. On a fresh start they must already be assigned,
        // or reading them in onCreateDialog throws UninitializedPropertyAccessException.
        savedInstanceState?.let {
            title = it.getString("_title_").toString()
            message = it.getString("_message_").toString()
            positiveBtnText = it.getString("_positive_btn_").toString()
            negativeBtnText = it.getString("_negative_btn_").toString()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.DialogTheme)
            builder.setTitle(title)

            val icon = context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.ic_error_state)
            }
            builder.setIcon(icon)

            builder.setMessage(message)
            builder.setCancelable(false)
                .setPositiveButton(positiveBtnText, ConfirmDialogClickListener(this, 0))
                .setNegativeButton(negativeBtnText, CancelDialogClickListener(this, 0))
            builder.create()
        }

        return dialog ?: throw IllegalStateException(getString(R.string.msg_activity_not_found))
    }

    /**
     * The keys here must match the ones onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putString("_title_", title)
            putString("_message_", message)
            putString("_positive_btn_", positiveBtnText)
            putString("_negative_btn_", negativeBtnText)
        }
        super.onSaveInstanceState(outState)
    }
}
