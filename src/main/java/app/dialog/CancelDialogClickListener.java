/*
 * Passes a dialog's cancel-side button press on to a listener held by that dialog. Type 0 reports
 * a declined offer from a MessageDialogFragment, and any other type calls the TalraDor listener of
 * a WarningDialog. The dialog must be the class its type expects, and a missing listener turns the
 * press into a no-op.
 */
package app.dialog;

import android.content.DialogInterface;


public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the message-dialog branch; every other value selects the warning-dialog branch.
     */
    public final int type;

    public final BaseDialogFragment dialog;

    public CancelDialogClickListener(BaseDialogFragment baseDialogFragment, int type) {
        this.type = type;
        this.dialog = baseDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) this.dialog;
                BaseDialogFragment.OfferActionListener offerActionListener = messageDialogFragment.offerActionListener;
                if (offerActionListener != null) {
                    offerActionListener.onOfferDeclined(messageDialogFragment);
                    break;
                }
                break;
            default:
                WarningDialog warningDialog = (WarningDialog) this.dialog;
                BaseDialogFragment.TalraDorListener talraDorListener = warningDialog.talraDorListener;
                if (talraDorListener != null) {
                    talraDorListener.onTalraDor(warningDialog);
                    break;
                }
                break;
        }
    }
}
