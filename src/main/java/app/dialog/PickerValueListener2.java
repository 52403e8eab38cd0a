/*
 * Stores each new value of the NumberPicker in a shared IntRef, so whoever holds that IntRef sees
 * the latest position; the previous value is not used.
 */
package app.dialog;

import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class PickerValueListener2 implements NumberPicker.OnValueChangeListener {

    public final IntRef position;

    public PickerValueListener2(IntRef position) {
        this.position = position;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        IntRef currentPosition = this.position;
        Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
        currentPosition.element = newVal;
    }
}
