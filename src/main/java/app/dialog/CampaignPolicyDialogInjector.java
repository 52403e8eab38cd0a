package app.dialog;

/**
 * Implemented by the component that HiltBaseFragment.generatedComponent() returns. The policy
 * dialog has nothing to inject, so the call takes no argument.
 */
public interface CampaignPolicyDialogInjector {
    void inject();
}
