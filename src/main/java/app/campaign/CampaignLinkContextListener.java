/*
 * On the first context callback, sets the activity's injected flag and injects the activity
 * through its generated component, cast to CampaignLinkInjector. The cast to CampaignLinkActivity
 * requires the activity to be that subclass.
 */
package app.campaign;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

public final class CampaignLinkContextListener implements OnContextAvailableListener {
    public final HiltCampaignLinkActivity activity;

    public CampaignLinkContextListener(HiltCampaignLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltCampaignLinkActivity activity = this.activity;
        // The flag makes every later callback skip injection, so fields are injected once.
        if (!activity.injected) {
            activity.injected = true;
            ((CampaignLinkInjector)activity.generatedComponent()).injectCampaignLink((CampaignLinkActivity)activity);
        }
    }
}
