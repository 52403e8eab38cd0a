/*
 * Shows a number picker for choosing a view amount, reusing the transparent dialog_number_picker
 * layout with Material widgets. The displayed strings come from the VIEWS_NUMBER_PICKER_ITEMS
 * preference as a Gson array, and the selected index sits in an IntRef seeded with oldAmount. That
 * IntRef is handed both to the value-change listener and to SecondRateClickListener on the select
 * button. MaterialScrollValidationListener receives the items, a limit read from
 * CAMPAIGN_MAXIMUM_PICKER_AMOUNT, the error text view and the select button. Cancel is wired to
 * ButtonClickListener with the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import app.clicklisteners.SecondRateClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs
import com.google.gson.Gson
import kotlin.jvm.internal.Ref.IntRef

class ViewPickerDialog(
    val oldAmount: Int,
    @JvmField val prefs: SharedPrefs
) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = TransparentDialog(context, R.layout.dialog_number_picker)
        // A shared mutable slot, so the listeners and the select handler reference one value
        // instead of each copying oldAmount.
        val selectedAmount = IntRef()
        selectedAmount.element = oldAmount

        val headerText = dialog.findViewById<MaterialTextView>(R.id.dialog_header_text)
        val detailsText = dialog.findViewById<MaterialTextView>(R.id.dialog_details_text)
        val errorText = dialog.findViewById<TextView>(R.id.text_error)
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)
        val selectButton = dialog.findViewById<MaterialButton>(R.id.dialogSelectBtnId)
        val cancelButton = dialog.findViewById<MaterialButton>(R.id.dialogCancelBtnId)

        headerText.text = requireContext().getString(R.string.dialog_number_of_views_text)
        detailsText.text = requireContext().getString(R.string.dialog_view_details_text)

        val viewsNumberPickerItems = prefs["VIEWS_NUMBER_PICKER_ITEMS"]
        val items = Gson().fromJson(viewsNumberPickerItems, Array<String>::class.java) as Array<String>

        picker.minValue = 0
        // The range runs over item indices, so a three-item array gives 0 to 2, and oldAmount must
        // fall inside it.
        picker.maxValue = items.size - 1
        picker.displayedValues = items


        picker.value = selectedAmount.element
        picker.setOnValueChangedListener(PickerValueListener2(selectedAmount))

        val maximumPickerAmount: String? = prefs["CAMPAIGN_MAXIMUM_PICKER_AMOUNT"]
        // The limit defaults to 300 when the preference is absent. A stored value that is not an
        // integer makes toInt throw NumberFormatException.
        val maxSelectableAmount = if (maximumPickerAmount != null) maximumPickerAmount.toInt() else 300

        picker.setOnScrollListener(
            MaterialScrollValidationListener(
                items,
                maxSelectableAmount,
                this,
                errorText,
                selectButton
            )
        )

        selectButton.setOnClickListener(
            SecondRateClickListener(this, items, selectedAmount, 1)
        )

        cancelButton.setOnClickListener(ButtonClickListener(dialog, 3))

        return dialog
    }
}
