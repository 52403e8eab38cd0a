/*
 * Dialog button listener that ignores every click, for any dialog or button.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
