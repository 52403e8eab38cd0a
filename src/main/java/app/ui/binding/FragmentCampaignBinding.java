/*
 * Plain holder for the campaign list screen's views. The constructor stores exactly what it is
 * given, with no lookups, null checks or inflation, so each field is only as valid as the view the
 * caller passed.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_campaign. Holds views only; CampaignFragment looks them up and passes them in.
 */
public final class FragmentCampaignBinding {

    public final ConstraintLayout root;
    public final FloatingActionButton btnFab;
    public final RecyclerView campaignRecyclerView;
    /**
     * A nested binding rather than a view, so the empty state's root is reached as
     * layoutNoContent.root.
     */
    public final LayoutNoContentBinding layoutNoContent;
    public final SwipeRefreshLayout refresh;

    public FragmentCampaignBinding(
            ConstraintLayout rootView,
            FloatingActionButton btnFabView,
            RecyclerView campaignRecyclerViewView,
            LayoutNoContentBinding layoutNoContentBinding,
            SwipeRefreshLayout refreshView) {
        this.root = rootView;
        this.btnFab = btnFabView;
        this.campaignRecyclerView = campaignRecyclerViewView;
        this.layoutNoContent = layoutNoContentBinding;
        this.refresh = refreshView;
    }
}
