package app.campaign;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

/**
 * Implemented by the component that HiltCampaignLinkActivity.generatedComponent() returns.
 */
public interface CampaignLinkInjector {
    void injectCampaignLink(CampaignLinkActivity campaignLinkActivity);
}
