/*
 * Closes a TransparentDialog on click in one of two ways, picked by kind. Nonzero kind cancels it
 * behind the shared 500 ms click guard, while zero dismisses it at once.
 */
package app.dialog;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import app.ui.TimingState;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int kind;
    public final TransparentDialog dialog;

    public DialogDismissClickListener(TransparentDialog transparentDialog, int kind) {
        this.kind = kind;
        this.dialog = transparentDialog;
    }

    @Override
    public final void onClick(View v) {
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
        // Kind zero skips the 500 ms guard and leaves TimingState.lastSyncTime untouched. It also
        // calls dismiss, which, unlike cancel, does not fire the dialog's cancel listener.
        Dialog dialogToDismiss = this.dialog;
        Intrinsics.checkNotNullParameter(dialogToDismiss, "$dialog");
        dialogToDismiss.dismiss();
    }
}
