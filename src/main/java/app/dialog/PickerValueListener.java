package app.dialog;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the picker's latest value in a shared IntRef, so the owner can read the final choice
 * after the picker closes.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {

    public final int type;
    public final IntRef position;

    public PickerValueListener(IntRef position, int type) {
        this.type = type;
        this.position = position;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Both branches write newVal into the same holder. The holder ends up with the last value
        // and does not track earlier changes.
        switch (this.type) {
            case 0:
                IntRef currentPosition = this.position;
                Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
                currentPosition.element = newVal;
                return;
            default:
                IntRef typePosition = this.position;
                Intrinsics.checkNotNullParameter(typePosition, "$currentPosition");
                typePosition.element = newVal;
                return;
        }
    }
}
