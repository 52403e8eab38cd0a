package app.campaign.handlers;

import com.velnonor.sub4sub.screens.campaign.CampaignFragment;
import campaigns.CampaignFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of CampaignFragment: injects it once, on its first attach.
 */
public abstract class BaseFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((CampaignFragmentInjector) generatedComponent()).injectCampaignFragment((CampaignFragment) this);
    }
}
