/*
 * Handles either a click on the fourth rating star or the confirm click of a subscriber-count
 * picker, chosen by kind. The arrow switch form means the two branches never run together. The
 * star branch updates the label and fills four stars, enabling the rate button if needed. The
 * picker branch passes the chosen position and label to the result listener.
 */
package app.clicklisteners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import app.dialog.BaseDialogFragment;
import app.dialog.SubscriberPickerDialog;
import app.ui.TimingState;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

// Kind 0 handles the fourth rating star; other kinds confirm the subscriber-count picker.
public final class FourthRateClickListener implements View.OnClickListener {

    public final int kind;
    public final DialogFragment outer;
    public final Object payload;
    public final Object extra;

    public FourthRateClickListener(DialogFragment outer, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.outer = outer;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                RatingDialog dialog = (RatingDialog) outer;
                View root = (View) payload;
                Button rateButton = (Button) extra;
                Intrinsics.checkNotNullParameter(root, "$root");
                // Nothing happens until DispatchRunnable kind 0 has set pendingAction.
                if (dialog.pendingAction) {
                    RatingDialog.showReactLabel(root);
                    dialog.updateReactLabel(4, root);
                    dialog.fillStars(4);

                    boolean enabled = rateButton.isEnabled();
                    // Enabling only when disabled leaves an already enabled button untouched.
                    if (!enabled) {
                        rateButton.setEnabled(true);
                    }
                }
            }
            default -> {
                SubscriberPickerDialog pickerDialog = (SubscriberPickerDialog) outer;
                String[] items = (String[]) payload;
                // The IntRef element is read at click time, so it reflects the picker's latest
                // position.
                IntRef currentPosition = (IntRef) extra;
                Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
                // Ignore clicks that come within 500 ms of the previous one
                long elapsed = SystemClock.elapsedRealtime() - TimingState.lastSyncTime;
                // A click 499 ms after the last accepted guarded click is dropped. One at 500 ms
                // or later is accepted and restamps the shared time.
                if (elapsed >= 500) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                }
                if (elapsed >= 500) {
                    BaseDialogFragment.ResultListener listener = pickerDialog.resultListener;
                    if (listener != null) {
                        int pos = currentPosition.element;
                        // items[pos] throws if the position lies outside the array, and a missing
                        // listener drops the accepted click.
                        listener.onValuePicked(pos, items[pos]);
                    }
                }
            }
        }
    }
}
