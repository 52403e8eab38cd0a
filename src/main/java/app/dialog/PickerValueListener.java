package app.dialog;

import android.widget.NumberPicker;

import db.IntHolder;
import db.NullChecks;

/**
 * Stores the picker's latest value in a shared IntHolder, so the owner can read the final choice
 * after the picker closes.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {

    public final int type;
    public final IntHolder position;

    public PickerValueListener(IntHolder intHolder, int type) {
        this.type = type;
        this.position = intHolder;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Both branches write newVal into the same holder. The holder ends up with the last value
        // and does not track earlier changes.
        switch (this.type) {
            case 0:
                IntHolder currentPosition = this.position;
                NullChecks.checkParameter(currentPosition, "$currentPosition");
                currentPosition.value = newVal;
                return;
            default:
                IntHolder typePosition = this.position;
                int unsetIndex = TypeNumberPickerDialog.UNSET_INDEX;
                NullChecks.checkParameter(typePosition, "$currentPosition");
                typePosition.value = newVal;
                return;
        }
    }
}
