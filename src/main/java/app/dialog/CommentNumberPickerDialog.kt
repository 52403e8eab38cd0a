/*
 * Shows a number picker for a comment count, with labels taken from a JSON array in prefs. The
 * picker's position lives in an IntRef that the value-changed listener updates and the select
 * button's ThirdRateClickListener reads, together with the same label array.
 * ScrollValidationListener2 gets the labels, a maximum amount from prefs, this dialog, the error
 * text and the select button. Cancel goes through DialogCancelClickListener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.clicklisteners.ThirdRateClickListener
import com.tubeforces.sub4sub.R
import kotlin.jvm.internal.Ref.IntRef
import app.prefs.SharedPrefs
import com.google.gson.Gson

class CommentNumberPickerDialog(
    private val initialValue: Int,
    @JvmField val prefs: SharedPrefs,
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TransparentDialog(requireContext(), R.layout.dialog_number_picker)
        // A mutable box rather than a local var, so the change listener and the select listener
        // share one value; it starts at the caller's initialValue.
        val selectedNumberPosition = IntRef()
        selectedNumberPosition.element = initialValue
        val dialogHeaderTxtTv = dialog.findViewById<TextView>(R.id.dialog_header_text)
        val dialogDetailsTxtTv = dialog.findViewById<TextView>(R.id.dialog_details_text)
        val dialogErrorTxtTv = dialog.findViewById<TextView>(R.id.text_error)
        val dialogNumberPicker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val dialogSelectBtn = dialog.findViewById<Button>(R.id.dialogSelectBtnId)
        val dialogCancelBtn = dialog.findViewById<Button>(R.id.dialogCancelBtnId)
        dialogHeaderTxtTv.text = requireContext().getString(R.string.dialog_number_of_comments_text)
        dialogDetailsTxtTv.text = requireContext().getString(R.string.dialog_comment_details_text)

        // The labels come from SUBS_NUMBER_PICKER_ITEMS. This same array is handed to both
        // ScrollValidationListener2 and ThirdRateClickListener, so positions line up across
        // them.
        val subsNumberPickerList = Gson().fromJson(
            prefs.getString("SUBS_NUMBER_PICKER_ITEMS"),
            Array<String>::class.java
        )

        dialogNumberPicker.minValue = 0
        // Positions run from 0 to size - 1, one per label, so each position indexes the array
        // directly; five labels allow 0 to 4.
        dialogNumberPicker.maxValue = subsNumberPickerList.size - 1
        dialogNumberPicker.displayedValues = subsNumberPickerList
        dialogNumberPicker.value = selectedNumberPosition.element

        dialogNumberPicker.setOnValueChangedListener { _, _, newPosition ->
            selectedNumberPosition.element = newPosition
        }

        // The cap handed to the scroll listener; an unset CAMPAIGN_MAXIMUM_PICKER_AMOUNT means
        // 300.
        val maxCampaignAmount = prefs.getString("CAMPAIGN_MAXIMUM_PICKER_AMOUNT")?.toInt() ?: 300
        //Manage disable/enable button
        dialogNumberPicker.setOnScrollListener(
            ScrollValidationListener2(
                subsNumberPickerList,
                maxCampaignAmount,
                this@CommentNumberPickerDialog,
                dialogErrorTxtTv,
                dialogSelectBtn
            )
        )


        dialogSelectBtn.setOnClickListener(
            ThirdRateClickListener(
                this@CommentNumberPickerDialog,
                subsNumberPickerList,
                selectedNumberPosition,
                1
            )
        )


        dialogCancelBtn.setOnClickListener(
            DialogCancelClickListener(
                dialog,
                0,
            )
        )


        return dialog
    }
}
