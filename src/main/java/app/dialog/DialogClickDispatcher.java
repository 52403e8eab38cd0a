/*
 * Dialog button listener that does nothing for any kind or button index; kind is stored but
 * changes nothing.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (kind == 0) {
            return;
        }
    }
}
