package app.campaign;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

/**
 * Implemented by the component that HiltCampaignLinkActivity.l() returns.
 */
public interface CampaignLinkInjector {
    void injectCampaignLink(CampaignLinkActivity campaignLinkActivity);
}
