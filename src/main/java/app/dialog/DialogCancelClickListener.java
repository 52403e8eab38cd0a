/*
 * Cancels a TransparentDialog when a view is clicked, unless the click comes within 500 ms of the
 * last accepted one. The time of the last accepted click lives in the static
 * TimingState.lastSyncTime. Any guarded click that updates it also blocks this listener for the
 * next 500 ms.
 */
package app.dialog;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import app.ui.TimingState;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelClickListener implements View.OnClickListener {

    public final int kind;
    public final TransparentDialog dialog;

    public DialogCancelClickListener(TransparentDialog transparentDialog, int kind) {
        this.kind = kind;
        this.dialog = transparentDialog;
    }

    @Override
    public final void onClick(View v) {
        // Zero and nonzero kind take the same steps: the same guard check, then cancel.
        if (kind != 0) {
            Dialog dialogToCancel = this.dialog;
            Intrinsics.checkNotNullParameter(dialogToCancel, "$dialog");
            // ignore clicks within 500 ms of the previous one
            if ((SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500 ? 0 : 1) != 0) {
                TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                dialogToCancel.cancel();
                return;
            }
            return;
        }
        Dialog dialogToCancel = this.dialog;
        Intrinsics.checkNotNullParameter(dialogToCancel, "$dialog");
        if ((SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500 ? 0 : 1) != 0) {
            TimingState.lastSyncTime = SystemClock.elapsedRealtime();
            dialogToCancel.cancel();
        }
    }
}
