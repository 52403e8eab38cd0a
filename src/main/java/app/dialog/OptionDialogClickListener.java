/*
 * Dispatches a dialog button press by type: 0 calls a LeaveConfirmDialog's leave listener, and any
 * other value tells a MessageAlertDialog's campaign listener which campaign item the dialog holds.
 * Each branch passes the dialog back to its listener and does nothing when the listener is null.
 */
package app.dialog;

import android.content.DialogInterface;


public final class OptionDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final BaseDialogFragment dialog;

    public OptionDialogClickListener(BaseDialogFragment baseDialogFragment, int type) {
        this.type = type;
        this.dialog = baseDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                LeaveConfirmDialog leaveConfirmDialog = (LeaveConfirmDialog) this.dialog;
                BaseDialogFragment.LeaveListener leaveListener = leaveConfirmDialog.leaveListener;
                if (leaveListener != null) {
                    leaveListener.onLeave(leaveConfirmDialog);
                    return;
                }
                return;
            default:
                MessageAlertDialog messageAlertDialog = (MessageAlertDialog) this.dialog;
                BaseDialogFragment.CampaignActionListener campaignActionListener = messageAlertDialog.campaignActionListener;
                if (campaignActionListener != null) {
                    // The campaign item is read at click time, so the listener gets whatever item
                    // the dialog holds at that moment.
                    campaignActionListener.onCampaignSelected(messageAlertDialog, messageAlertDialog.campaignItem);
                    return;
                }
                return;
        }
    }
}
