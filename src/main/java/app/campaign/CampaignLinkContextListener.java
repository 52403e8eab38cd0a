package app.campaign;

import android.content.Context;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

public final class CampaignLinkContextListener implements a.b_2 {
    public final HiltCampaignLinkActivity activity;

    public CampaignLinkContextListener(HiltCampaignLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltCampaignLinkActivity activity = this.activity;
        // The injected flag keeps injection to one run per activity even if this listener fires
        // again.
        if (!activity.injected) {
            activity.injected = true;
            ((CampaignLinkInjector)activity.l()).injectCampaignLink((CampaignLinkActivity)activity);
        }
    }
}
