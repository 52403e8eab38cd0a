package app.dialog;

/**
 * Implemented by the component that HiltBaseFragmentWithViewModel.generatedComponent() returns.
 */
public interface CampaignPolicyListener {
    void inject(LifetimeOfferDialog lifetimeOfferDialog);
}
