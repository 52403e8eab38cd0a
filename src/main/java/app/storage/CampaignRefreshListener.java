package app.storage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnonor.sub4sub.screens.campaign.CampaignFragment;

/**
 * Pull-to-refresh listener. The only kind built is 3, the my-campaigns list: it fetches the list
 * again.
 */
public final class CampaignRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object target;

    public CampaignRefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        CampaignFragment campaignFragment = (CampaignFragment) target;
        campaignFragment.getViewModel().getCampaignList();
    }
}
