/*
 * Handles the confirming button of three dialogs, chosen by type. Type 0 tells a
 * MessageDialogFragment's offer listener that the offer was accepted, type 1 dismisses a
 * CampaignErrorDialog, and any other value reports confirmation to an UpdateAppDialog's update
 * listener. The listener branches do nothing when no listener is set, and a dialog of the wrong
 * class for its type fails the cast when clicked.
 */
package app.dialog;

import android.content.DialogInterface;


public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    /**
     * In the listener branches, this dialog is also passed back, so the receiver can tell which
     * dialog fired.
     */
    public final BaseDialogFragment dialog;

    public ConfirmDialogClickListener(BaseDialogFragment baseDialogFragment, int type) {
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
                    offerActionListener.onOfferAccepted(messageDialogFragment);
                    return;
                }
                return;
            case 1:
                CampaignErrorDialog campaignErrorDialog = (CampaignErrorDialog) this.dialog;
                campaignErrorDialog.dismiss();
                return;
            default:
                UpdateAppDialog updateAppDialog = (UpdateAppDialog) this.dialog;
                BaseDialogFragment.UpdateListener updateListener = updateAppDialog.updateListener;
                if (updateListener != null) {
                    updateListener.onUpdateConfirmed(updateAppDialog);
                    return;
                }
                return;
        }
    }
}
