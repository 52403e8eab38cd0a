/*
 * Checks the value a NumberPicker comes to rest on against a limit and sets the dialog's select
 * button to match. The picker's index is looked up in the string array and parsed as an int. A
 * value under the limit, or any value when the dialog's prefs report premium, hides the error text
 * and makes the button clickable in the accent color. Otherwise the error text shows and the
 * button takes the disabled color and stops responding.
 */
package app.dialog;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.UiHelpersKt;
import com.google.android.material.button.MaterialButton;
import com.tubeforces.sub4sub.R;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialScrollValidationListener implements NumberPicker.OnScrollListener {

    /**
     * Display strings indexed by picker value; each must parse as an int, or parseInt throws when
     * the picker stops on that entry.
     */
    public final String[] values;

    /**
     * Exclusive bound: a value equal to the limit is blocked. Example: with limit 100, a
     * non-premium user can pick 99 but not 100.
     */
    public final int limit;

    public final ViewPickerDialog dialog;

    public final TextView textError;

    public final MaterialButton selectButton;

    public MaterialScrollValidationListener(String[] values, int limit, ViewPickerDialog dialog, TextView textError, MaterialButton selectButton) {
        this.values = values;
        this.limit = limit;
        this.dialog = dialog;
        this.textError = textError;
        this.selectButton = selectButton;
    }

    @Override // android.widget.NumberPicker.OnScrollListener
    public final void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
        String[] values = this.values;
        int limit = this.limit;
        ViewPickerDialog viewPickerDialog = this.dialog;
        TextView textView = this.textError;
        MaterialButton materialButton = this.selectButton;
        Intrinsics.checkNotNullParameter(textView, "$textError");
        Intrinsics.checkNotNullParameter(materialButton, "$selectBtn");
        // Once scrolling stops, disable selection of values at or above the limit unless unlocked
        if (scrollState == 0) {
            // Premium status is read from prefs on each stop, so a change in it shows up the next
            // time the picker settles.
            if (Integer.parseInt(values[numberPicker.getValue()]) < limit || viewPickerDialog.prefs.isPremium()) {
                UiHelpersKt.makeGone(textView);
                materialButton.setTextColor(ContextCompat.getColor(viewPickerDialog.requireContext(), R.color.colorAccent));
                materialButton.setClickable(true);
                return;
            }
            UiHelpersKt.makeVisible(textView);
            materialButton.setTextColor(ContextCompat.getColor(viewPickerDialog.requireContext(), R.color.colorDisabled));
            materialButton.setClickable(false);
        }
    }
}
