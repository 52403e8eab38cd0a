/*
 * Routes a click for two dialogs by actionId. Id 0 gives a rating dialog five stars and enables
 * its rate button, and any other id reports the picked value of a number picker dialog. The host
 * is the dialog, while root and extra are untyped, so each branch casts them and the id must match
 * what was passed in.
 */
package app.clicklisteners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import app.dialog.BaseDialogFragment;
import app.dialog.NumberPickerDialog;
import app.ui.TimingState;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object root, extra;
    public final androidx.fragment.app.DialogFragment host;

    public ViewClickListener(androidx.fragment.app.DialogFragment host, Object root, Object extra, int actionId) {
        this.actionId = actionId;
        this.host = host;
        this.root = root;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                RatingDialog ratingDialog = ((RatingDialog) host);
                View rootView = (View) root;
                Button rateButton = (Button) extra;
                Intrinsics.checkNotNullParameter(rootView, "$root");
                if (!ratingDialog.pendingAction) return;
                RatingDialog.showReactLabel(rootView);
                ratingDialog.updateReactLabel(5, rootView);
                ratingDialog.fillStars(5);
                // Only this five-star path enables the rate button here. The isEnabled check skips
                // setEnabled when the button is already on.
                if (rateButton.isEnabled()) return;
                rateButton.setEnabled(true);
                return;
            }
            default: {
                NumberPickerDialog pickerDialog = ((NumberPickerDialog) host);
                String[] values = (String[]) root;
                // IntRef is a mutable box, so its element is read at tap time and reflects changes
                // made through the same reference. It must be a valid index into values, or the
                // lookup below throws ArrayIndexOutOfBoundsException.
                IntRef currentPosition = (IntRef) extra;
                Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
                // ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500L) return;
                // Shares lastSyncTime with the invite share listeners, so a pick within 500 ms of
                // an accepted share tap is also dropped.
                TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                BaseDialogFragment.ResultListener resultListener = pickerDialog.resultListener;
                if (resultListener == null) {
                    return;
                }
                resultListener.onValuePicked(currentPosition.element, values[currentPosition.element]);
            }
        }
    }
}
