package app.dialog;

import android.widget.NumberPicker;

import db.IntHolder;
import db.NullChecks;

/**
 * On every value change, the shared holder is overwritten with the picker's new value. oldVal is
 * ignored.
 */
public final class PositionPickerListener implements NumberPicker.OnValueChangeListener {

    public final IntHolder position;

    public PositionPickerListener(IntHolder intHolder) {
        this.position = intHolder;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        IntHolder currentPosition = this.position;
        NullChecks.checkParameter(currentPosition, "$currentPosition");
        currentPosition.value = newVal;
    }
}
