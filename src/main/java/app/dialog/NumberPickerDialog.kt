/*
 * Lets the user pick a duration from a list stored as a JSON string array in SharedPrefs, and
 * blocks any choice above a configured maximum. A local selected index follows the wheel through
 * its value-change listener, while a separate scroll listener checks the settled value against the
 * maximum and toggles an error line and the Select button. Select reports the index and its string
 * to resultListener without closing the dialog; Cancel closes it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import app.prefs.SharedPrefs
import com.google.gson.Gson

class NumberPickerDialog(val initialValue: Int, @JvmField val prefs: SharedPrefs) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = TransparentDialog(requireContext(), R.layout.dialog_number_picker)

        var selected = initialValue

        val headerText = dialog.findViewById<TextView>(R.id.dialog_header_text)
        val detailsText = dialog.findViewById<TextView>(R.id.dialog_details_text)
        val errorText = dialog.findViewById<TextView>(R.id.text_error)
        val picker = dialog.findViewById<NumberPicker>(R.id.dialogNumberPickerId)

        val selectBtn = dialog.findViewById<Button>(R.id.dialogSelectBtnId)
        val cancelBtn = dialog.findViewById<Button>(R.id.dialogCancelBtnId)

        headerText.text = requireContext().getString(R.string.time_required_text)
        detailsText.text = requireContext().getString(R.string.time_required_text)

        // The purchase-now phrase inside the error message gets a LinkSpan and a blue color; if
        // the phrase is not in the message, the text shows without spans, and any failure here is
        // only logged.
        try{
            val errorMessage = getString(R.string.msg_campaign_select_error)
            val spannableText = SpannableString(errorMessage)
            val clickableSpan = LinkSpan(this)
            val color = ContextCompat.getColor(requireContext(), R.color.blue_600)
            val foregroundColorSpan = ForegroundColorSpan(color)
            val purchaseText = getString(R.string.label_purchase_now)
            val startIndex = spannableText.indexOf(purchaseText)
            if (startIndex >= 0) {
                spannableText.setSpan(clickableSpan, startIndex, startIndex + purchaseText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableText.setSpan(foregroundColorSpan, startIndex, startIndex + purchaseText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            errorText.text = spannableText
            // LinkMovementMethod routes taps on the TextView to the clickable span.
            errorText.movementMethod = LinkMovementMethod.getInstance()
        }
        catch(ex:Exception){ ex.printStackTrace() }

        val items = Gson().fromJson(prefs.getValue("DURATION_NUMBER_PICKER_ITEMS"), Array<String>::class.java) as Array<String>
        picker.minValue = 0
        // The picker range is 0 to size minus 1, so its value is an index into items, not the
        // duration itself.
        picker.maxValue = items.size -1

        picker.displayedValues = items
        picker.value = selected

        picker.setOnValueChangedListener{ p0, p1, p2 -> selected = p2 }

        val maxNumberString = prefs.getValue("DURATION_MAXIMUM_PICKER_AMOUNT")
        val maxNumber = maxNumberString?.toInt() ?: 300

        picker.setOnScrollListener{ view, scrollState ->
            if(scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE){
                // The check runs only once scrolling settles and uses strictly greater: with items
                // 60, 300, 600 and a maximum of 300, landing on 600 shows the error and disables
                // Select, while 300 passes; an absent DURATION_MAXIMUM_PICKER_AMOUNT means 300.
                if(items[view.value].toInt() > maxNumber) {
                    errorText.visibility = View.VISIBLE
                    selectBtn.isEnabled = false
                }
                else {
                    errorText.visibility = View.GONE
                    selectBtn.isEnabled = true
                }
            }
        }

        selectBtn.setOnClickListener {
            resultListener?.onValuePicked(selected, items[selected])
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }
}
