/*
 * Enables or disables a NumberPickerDialog's select button once the picker stops scrolling, based
 * on the value it stopped on. The value is read from the string array at the picker's index and
 * parsed as an int. A value below the limit, or a premium flag in the dialog's prefs, clears the
 * error text and makes the button clickable in the accent color. Otherwise the error appears and
 * the button is greyed out and made unclickable.
 */
package app.dialog;

import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.UiHelpersKt;
import com.tubeforces.sub4sub.R;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollValidationListener implements NumberPicker.OnScrollListener {
    /**
     * One numeric string per picker index; an entry that does not parse makes parseInt throw when
     * the picker stops on it.
     */
    public final String[] values;
    /**
     * Values must be strictly below this to pass without premium. Example: limit 50 accepts 49 and
     * rejects 50.
     */
    public final int limit;
    public final NumberPickerDialog dialog;
    public final TextView textError;
    public final Button selectButton;

    @Override // android.widget.NumberPicker.OnScrollListener
    public final void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
        String[] values = this.values;
        int limit = this.limit;
        NumberPickerDialog numberPickerDialog = this.dialog;
        TextView textView = this.textError;
        Button button = this.selectButton;
        Intrinsics.checkNotNullParameter(textView, "$textError");
        Intrinsics.checkNotNullParameter(button, "$selectBtn");
        // Once scrolling stops, disable selection of values at or above the limit unless unlocked
        if (scrollState == 0) {
            // The premium check comes second, so prefs are read only when the value is at or above
            // the limit.
            if (Integer.parseInt(values[numberPicker.getValue()]) < limit || numberPickerDialog.prefs.isPremium()) {
                UiHelpersKt.makeGone(textView);
                button.setTextColor(ContextCompat.getColor(numberPickerDialog.requireContext(), R.color.colorAccent));
                button.setClickable(true);
                return;
            }
            UiHelpersKt.makeVisible(textView);
            button.setTextColor(ContextCompat.getColor(numberPickerDialog.requireContext(), R.color.colorDisabled));
            button.setClickable(false);
        }
    }

    public ScrollValidationListener(String[] values, int limit, NumberPickerDialog dialog, TextView textError, Button selectButton) {
        this.values = values;
        this.limit = limit;
        this.dialog = dialog;
        this.textError = textError;
        this.selectButton = selectButton;
    }
}
