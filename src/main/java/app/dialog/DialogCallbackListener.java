/*
 * Relays a button press on a MessageDialog to that dialog's message listener, passing the dialog
 * itself; it ignores which, so every button wired to it has the same effect, and it does nothing
 * when no listener is set.
 */
package app.dialog;

import android.content.DialogInterface;


public final class DialogCallbackListener implements DialogInterface.OnClickListener {

    public final MessageDialog dialog;

    public DialogCallbackListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MessageDialog messageDialog = this.dialog;
        BaseDialogFragment.MessageListener messageListener = messageDialog.messageListener;
        if (messageListener != null) {
            messageListener.onAction(messageDialog);
        }
    }
}
