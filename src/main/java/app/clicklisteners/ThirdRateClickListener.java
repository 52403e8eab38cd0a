/*
 * Handles either a click on the third rating star or the confirm click of a comment-count picker,
 * chosen by kind. The arrow switch form keeps the two branches apart. The star branch shows the
 * reaction label, sets label and fill to three, and enables the rate button if needed. The picker
 * branch passes the selected position and its label to the result listener.
 */
package app.clicklisteners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import app.dialog.BaseDialogFragment;
import app.dialog.CommentNumberPickerDialog;
import app.ui.TimingState;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

// Kind 0 handles the third rating star; other kinds confirm the comment-count picker.
public final class ThirdRateClickListener implements View.OnClickListener {

    public final int kind;
    public final DialogFragment outer;
    public final Object payload;
    public final Object extra;

    public ThirdRateClickListener(DialogFragment outer, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.outer = outer;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                RatingDialog dialog = (RatingDialog) outer;
                View root = (View) payload;
                Button rateButton = (Button) extra;

                Intrinsics.checkNotNullParameter(root, "$root");
                // Nothing happens until DispatchRunnable kind 0 sets pendingAction.
                // DispatchClickListener kind 0 also fills three stars, but without enabling the
                // rate button.
                if (dialog.pendingAction) {
                    RatingDialog.showReactLabel(root);
                    dialog.updateReactLabel(3, root);
                    dialog.fillStars(3);

                    boolean enabled = rateButton.isEnabled();
                    // Enabling only when disabled leaves an already enabled button untouched.
                    if (!enabled) {
                        rateButton.setEnabled(true);
                    }
                }
            }

            default -> {
                CommentNumberPickerDialog pickerDialog = (CommentNumberPickerDialog) outer;
                String[] items = (String[]) payload;
                // IntRef is a mutable box shared with the picker, so the position is read at click
                // time.
                IntRef currentPosition = (IntRef) extra;
                Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
                // Ignore clicks that come within 500 ms of the previous one
                long now = SystemClock.elapsedRealtime();
                long lastClick = TimingState.lastSyncTime;
                long elapsedTime = now - lastClick;
                // Shares the stamp with the other guarded listeners: a click 100 ms after any
                // accepted guarded click is dropped, and one 500 ms or more after it is accepted.
                if (elapsedTime >= 500) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                }
                if (elapsedTime >= 500) {
                    BaseDialogFragment.ResultListener resultListener = pickerDialog.resultListener;
                    if (resultListener != null) {
                        int pos = currentPosition.element;
                        // items[pos] throws if the position lies outside the array; for example,
                        // position 0 passes the first label.
                        resultListener.onValuePicked(pos, items[pos]);
                    }
                }
            }
        }
    }
}
