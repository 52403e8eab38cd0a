/*
 * Copies each new NumberPicker value into a shared IntRef and ignores the old value, so whoever
 * holds the same IntRef can read the last chosen position at any later point.
 */
package app.dialog;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class PositionPickerListener implements NumberPicker.OnValueChangeListener {

    public final IntRef position;

    public PositionPickerListener(IntRef position) {
        this.position = position;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        IntRef currentPosition = this.position;
        Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
        currentPosition.element = newVal;
    }
}
