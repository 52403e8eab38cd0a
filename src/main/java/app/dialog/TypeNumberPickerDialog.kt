/*
 * Shows a number picker whose labels are the array passed in, with header and details text that
 * depend on a type string. The position always starts at 0 and is tracked in an IntRef by the
 * value-changed listener. On select, that IntRef is handed with this dialog to
 * MultiActionClickListener2. Cancel goes through DialogCancelClickListener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.clicklisteners.MultiActionClickListener2
import com.tubeforces.sub4sub.R
import kotlin.jvm.internal.Ref.IntRef

class TypeNumberPickerDialog(
    private val picker: Array<String>?,
    private val type: String?
) : BaseDialogFragment() {

    /**
     * Unlike the like and comment pickers, this one takes no starting value from the constructor,
     * so every opening starts at the first label.
     */
    private val initialValue = UNSET_INDEX

    /** The picker labels, read by the select button's listener. */
    val items: Array<String>?
        get() = picker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TransparentDialog(requireContext(), R.layout.dialog_number_picker)
        val selectedNumberPosition = IntRef()
        selectedNumberPosition.element = initialValue
        val dialogHeaderTxtTv = dialog.findViewById<TextView>(R.id.dialog_header_text)
        val dialogDetailsTxtTv = dialog.findViewById<TextView>(R.id.dialog_details_text)
        val dialogNumberPicker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val dialogSelectBtn = dialog.findViewById<Button>(R.id.dialogSelectBtnId)
        val dialogCancelBtn = dialog.findViewById<Button>(R.id.dialogCancelBtnId)

        // Only Subscribe, Comment, Like and View set texts; any other type, or null, leaves the
        // layout's own header and details.
        when (type) {
            "Subscribe" -> {
                dialogHeaderTxtTv.text =
                    requireContext().getString(R.string.dialog_number_of_subscribers_text)
                dialogDetailsTxtTv.text =
                    requireContext().getString(R.string.dialog_subscriber_details_text)
            }
            "Comment" -> {
                dialogHeaderTxtTv.text =
                    requireContext().getString(R.string.dialog_number_of_comments_text)
                dialogDetailsTxtTv.text =
                    requireContext().getString(R.string.dialog_comment_details_text)
            }
            "Like" -> {
                dialogHeaderTxtTv.text =
                    requireContext().getString(R.string.dialog_number_of_likes_text)
                dialogDetailsTxtTv.text = requireContext().getString(R.string.dialog_like_details_text)
            }
            "View" -> {
                dialogHeaderTxtTv.text =
                    requireContext().getString(R.string.dialog_number_of_views_text)
                dialogDetailsTxtTv.text = requireContext().getString(R.string.dialog_view_details_text)
            }
        }

        dialogNumberPicker.minValue = 0
        // A null array gives a range of 0 to 0, and a four-label array gives 0 to 3.
        dialogNumberPicker.maxValue = picker?.size?.minus(1) ?: UNSET_INDEX
        // With null labels the picker shows its plain numbers.
        dialogNumberPicker.displayedValues = picker
        dialogNumberPicker.value = selectedNumberPosition.element

        dialogNumberPicker.setOnValueChangedListener { _, _, newPosition ->
            selectedNumberPosition.element = newPosition
        }


        // Select gets code 2, this dialog and the shared position box, so the click reads the
        // latest scrolled position.
        dialogSelectBtn.setOnClickListener(
            MultiActionClickListener2(
                2,
                this@TypeNumberPickerDialog,
                selectedNumberPosition
            )
        )


        dialogCancelBtn.setOnClickListener(
            DialogCancelClickListener(
                dialog,
                0
            )
        )


        return dialog
    }

    companion object {
        /**
         * The starting position, and the top of the range when picker is null.
         */
        const val UNSET_INDEX = 0
    }
}
