package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * Dialog button listener shared by two dialogs. Kind 0 is CampaignErrorDialog's OK, which hands
 * the campaign to its campaignListener; any other kind is LanguageDialog's single-choice list,
 * which stores the chosen row in the Ref.IntRef target.
 */
public final class ChoiceListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ChoiceListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                CampaignErrorDialog campaignErrorDialog = (CampaignErrorDialog) target;
                BaseDialogFragment.CampaignListener campaignListener = campaignErrorDialog.campaignListener;
                if (campaignListener != null) {
                    campaignListener.onCampaignAction(campaignErrorDialog, campaignErrorDialog.getCampaign());
                }
                return;
            }
            default: {
                Ref.IntRef selected = (Ref.IntRef) target;
                selected.element = which;
            }
        }
    }
}
