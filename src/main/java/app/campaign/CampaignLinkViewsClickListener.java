package app.campaign;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velnonor.sub4sub.data.remote.dto.response.User;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

import app.ui.UiHelpersKt;
import app.ui.binding.ListBinding;
import db.j_2;

/**
 * Kind 0 moves focus to the search input. Any other value starts a View campaign when the view
 * balance allows.
 */
public final class CampaignLinkViewsClickListener implements View.OnClickListener {
    public final int kind;
    public final CampaignLinkActivity activity;

    public CampaignLinkViewsClickListener(CampaignLinkActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CampaignLinkActivity activity = this.activity;
                int defaultIndex = CampaignLinkActivity.DEFAULT_INDEX;
                j_2.f(activity, "this$0");
                ListBinding listBinding = activity.binding;
                if (listBinding != null) {
                    listBinding.searchInput.requestFocus();
                    return;
                } else {
                    // A null binding ends the click with an exception.
                    j_2.j("binding");
                    throw null;
                }
            default:
                CampaignLinkActivity activity2 = this.activity;
                int defaultIndex2 = CampaignLinkActivity.DEFAULT_INDEX;
                j_2.f(activity2, "this$0");
                User user = activity2.user;
                if (user != null) {
                    // The balance must be strictly positive; zero or less shows the snackbar
                    // instead.
                    if (user.getBillingProfile().getViews() > 0) {
                        UiHelpersKt.openCustomCampaign(activity2, "View");
                        return;
                    }
                    ListBinding listBinding2 = activity2.binding;
                    if (listBinding2 != null) {
                        CoordinatorLayout coordinatorLayout = listBinding2.container;
                        j_2.e(coordinatorLayout, "rootLayout");
                        UiHelpersKt.showSnackbar(coordinatorLayout, "No Sufficient View Balance ..", -1);
                        return;
                    }
                    j_2.j("binding");
                    throw null;
                }
                // A null user gives the generic error rather than a balance message.
                ListBinding listBinding3 = activity2.binding;
                if (listBinding3 != null) {
                    CoordinatorLayout coordinatorLayout2 = listBinding3.container;
                    j_2.e(coordinatorLayout2, "rootLayout");
                    UiHelpersKt.showSnackbar(coordinatorLayout2, "Something went wrong..!", -1);
                    return;
                }
                j_2.j("binding");
                throw null;
        }
    }
}
