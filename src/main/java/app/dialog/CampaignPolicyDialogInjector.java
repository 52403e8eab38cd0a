package app.dialog;

/**
 * Injects the campaign policy dialog (HiltBaseFragment), which has no injected fields.
 */
public interface CampaignPolicyDialogInjector {
    void injectCampaignPolicyDialog();
}
