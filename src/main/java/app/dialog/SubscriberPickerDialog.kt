/*
 * Shows a number picker for choosing a subscriber amount in the transparent dialog_number_picker
 * layout. The picker displays strings decoded from the SUBS_NUMBER_PICKER_ITEMS preference, and
 * the selected index is held in an IntRef that starts at oldAmount. The value-change listener and
 * the select button's FourthRateClickListener both receive that same IntRef. A
 * ScrollSelectValidator gets the items, an upper limit, the error text view and the select button.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.clicklisteners.FourthRateClickListener
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs
import com.google.gson.Gson
import kotlin.jvm.internal.Ref.IntRef

class SubscriberPickerDialog(
    val oldAmount: Int,
    @JvmField val prefs: SharedPrefs
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = TransparentDialog(context, R.layout.dialog_number_picker)
        // The box is passed by reference to the listeners below, so they all hold the same slot
        // rather than separate copies of oldAmount.
        val selectedAmount = IntRef()
        selectedAmount.element = oldAmount

        val headerText = dialog.findViewById<TextView>(R.id.dialog_header_text)
        val detailsText = dialog.findViewById<TextView>(R.id.dialog_details_text)
        val errorText = dialog.findViewById<TextView>(R.id.text_error)
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val selectButton = dialog.findViewById<Button>(R.id.dialogSelectBtnId)
        val cancelButton = dialog.findViewById<Button>(R.id.dialogCancelBtnId)

        headerText.text = requireContext().getString(R.string.dialog_number_of_subscribers_text)
        detailsText.text = requireContext().getString(R.string.dialog_subscriber_details_text)

        val subsNumberPickerItems = prefs["SUBS_NUMBER_PICKER_ITEMS"]
        val items = Gson().fromJson(subsNumberPickerItems, Array<String>::class.java) as Array<String>

        picker.minValue = 0
        // Picker values are indices into items, so five items give the range 0 to 4. This means
        // oldAmount is used as an index, not as a displayed amount.
        picker.maxValue = items.size - 1
        picker.displayedValues = items

        picker.value = selectedAmount.element

        picker.setOnValueChangedListener(PickerValueListener2(selectedAmount))

        val maximumPickerAmount: String? = prefs["CAMPAIGN_MAXIMUM_PICKER_AMOUNT"]
        // If the preference is missing, the limit falls back to 300. A non-numeric stored value
        // makes toInt throw NumberFormatException.
        val maxSelectableAmount = if (maximumPickerAmount != null) maximumPickerAmount.toInt() else 300

        picker.setOnScrollListener(
            ScrollSelectValidator(
                items,
                maxSelectableAmount,
                this,
                errorText,
                selectButton
            )
        )

        selectButton.setOnClickListener(FourthRateClickListener(this, items, selectedAmount, 1))

        cancelButton.setOnClickListener(DialogCancelClickListener(dialog, 1))

        return dialog
    }
}
