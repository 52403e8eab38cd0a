/*
 * Enables or blocks the select button of CommentNumberPickerDialog based on the value the picker
 * settles on. When scrolling goes idle, it parses the string at the picker's position. For
 * non-premium users, a value at or above minValue shows the error text and disables the greyed
 * button. Lower values, and every value for premium users, hide the error and make the button
 * clickable again.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.UiHelpersKt;
import androidx.core.content.ContextCompat;

import com.tubeforces.sub4sub.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollValidationListener2 implements NumberPicker.OnScrollListener {

    public final String[] items;
    public final int minValue;
    public final CommentNumberPickerDialog owner;
    public final TextView errorText;
    public final Button selectButton;

    public ScrollValidationListener2(String[] items, int minValue, CommentNumberPickerDialog commentNumberPickerDialog, TextView errorText, Button selectButton) {
        this.items = items;
        this.minValue = minValue;
        this.owner = commentNumberPickerDialog;
        this.errorText = errorText;
        this.selectButton = selectButton;
    }

    @Override
    public final void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
        String[] items = this.items;
        int minValue = this.minValue;
        CommentNumberPickerDialog commentNumberPickerDialog = this.owner;
        TextView textView = this.errorText;
        Button button = this.selectButton;
        Intrinsics.checkNotNullParameter(textView, "$textError");
        Intrinsics.checkNotNullParameter(button, "$selectBtn");
        // validate only once scrolling has stopped
        if (scrollState == 0) {
            // The picker value indexes items, so it must be in range and refer to a numeric
            // string, or this throws. Example with minValue 50: "20" enables the button, while
            // "50" blocks a non-premium user.
            if (!(Integer.parseInt(items[numberPicker.getValue()]) >= minValue) || commentNumberPickerDialog.prefs.isPremiumUser()) {
                UiHelpersKt.makeGone(textView);
                Context context = commentNumberPickerDialog.requireContext();
                button.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                button.setClickable(true);
                return;
            }
            UiHelpersKt.makeVisible(textView);
            Context context = commentNumberPickerDialog.requireContext();
            button.setTextColor(ContextCompat.getColor(context, R.color.colorDisabled));
            button.setClickable(false);
        }
    }
}
