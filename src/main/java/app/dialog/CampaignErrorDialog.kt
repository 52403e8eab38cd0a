/*
 * Shows a non-cancelable Material alert with an error icon, a title, a message, and OK and Cancel
 * buttons for a campaign problem. The secondary constructor packs the three values into the
 * fragment arguments, storing the campaign as Gson JSON. The properties read those values back on
 * every access, and onCreateDialog builds the alert from them, so the arguments must be set before
 * the dialog is shown.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

/**
 * Title, message and campaign live in the arguments, so that the framework can recreate the dialog
 * through the no-argument constructor after a configuration change or process death.
 */
class CampaignErrorDialog() : BaseDialogFragment() {

    constructor(title: String, message: String, campaign: CampaignItem) : this() {
        arguments = bundleOf("title" to title, "message" to message, "campaign" to Gson().toJson(campaign))
    }

    /**
     * Each getter reads the arguments again. requireArguments throws if no arguments were set, and
     * a missing key fails at the !! with a NullPointerException.
     */
    val title: String get() = requireArguments().getString("title")!!
    val message: String get() = requireArguments().getString("message")!!
    /**
     * A fresh Gson decodes the JSON on every read, so each access returns a new CampaignItem
     * object rather than the one passed to the constructor.
     */
    val campaign: CampaignItem
        get() = Gson().fromJson(requireArguments().getString("campaign"), CampaignItem::class.java)

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = MaterialAlertDialogBuilder(it, R.style.ThemeOverlay_App_MaterialAlertDialog)
            builder.setTitle(title)
            val icon = context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.icons_error)
            }
            builder.setIcon(icon)
            builder.setMessage(message)
            builder.setCancelable(false)
                .setPositiveButton(
                    getString(R.string.labelOk),
                    ChoiceListener(DEFAULT_FLAGS, this)
                )
                .setNegativeButton(
                    getString(R.string.labelCancel),
                    ConfirmDialogClickListener(this, 1)
                )
            builder.create()
        }

        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

}
