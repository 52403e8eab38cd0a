/*
 * Shows a number picker for a like count, labelled from the LIKE_NUMBER_PICKER_ITEMS JSON array in
 * prefs. The same array and an IntRef holding the current position go to FirstRateClickListener on
 * the select button, while the value-changed listener keeps that IntRef current.
 * PickerScrollValidator receives the labels, a maximum from prefs, the error text and the select
 * button. Cancel goes to ViewClickDispatcher with code 2.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.clicklisteners.FirstRateClickListener
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs
import kotlin.jvm.internal.Ref.IntRef
import com.google.gson.Gson

class LikeNumberPickerDialog(
    private val initialValue: Int,
    @JvmField val prefs: SharedPrefs,
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TransparentDialog(requireContext(), R.layout.dialog_number_picker)
        // Shared mutable position, written by the change listener and read by
        // FirstRateClickListener when select is pressed.
        val selectedNumberPosition = IntRef()
        selectedNumberPosition.element = initialValue
        val dialogHeaderTxtTv = dialog.findViewById<TextView>(R.id.dialog_header_text)
        val dialogDetailsTxtTv = dialog.findViewById<TextView>(R.id.dialog_details_text)
        val dialogErrorTxtTv = dialog.findViewById<TextView>(R.id.text_error)
        val dialogNumberPicker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val dialogSelectBtn = dialog.findViewById<Button>(R.id.dialogSelectBtnId)
        val dialogCancelBtn = dialog.findViewById<Button>(R.id.dialogCancelBtnId)
        dialogHeaderTxtTv.text = requireContext().getString(R.string.dialog_number_of_likes_text)
        dialogDetailsTxtTv.text = requireContext().getString(R.string.dialog_like_details_text)

        // The stored JSON string is parsed as an array of strings, one label per picker position.
        val likeNumberPickerList = Gson().fromJson(
            prefs.getString("LIKE_NUMBER_PICKER_ITEMS"),
            Array<String>::class.java
        )

        dialogNumberPicker.minValue = 0
        // One position per label, so a position can index likeNumberPickerList directly; ten
        // labels give 0 to 9.
        dialogNumberPicker.maxValue = likeNumberPickerList.size - 1
        dialogNumberPicker.displayedValues = likeNumberPickerList
        dialogNumberPicker.value = selectedNumberPosition.element

        dialogNumberPicker.setOnValueChangedListener { _, _, newPosition ->
            selectedNumberPosition.element = newPosition
        }

        // An unset CAMPAIGN_MAXIMUM_PICKER_AMOUNT means 300 for the scroll validator.
        val maxCampaignAmount = prefs.getString("CAMPAIGN_MAXIMUM_PICKER_AMOUNT")?.toInt() ?: 300
        //Manage disable/enable button
        dialogNumberPicker.setOnScrollListener(
            PickerScrollValidator(
                likeNumberPickerList,
                maxCampaignAmount,
                this@LikeNumberPickerDialog,
                dialogErrorTxtTv,
                dialogSelectBtn
            )
        )


        dialogSelectBtn.setOnClickListener(
            FirstRateClickListener(
                this@LikeNumberPickerDialog,
                likeNumberPickerList,
                selectedNumberPosition,
                1
            )
        )


        dialogCancelBtn.setOnClickListener(ViewClickDispatcher(dialog, 2))

        return dialog
    }
}
