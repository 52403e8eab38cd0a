/*
 * Handles two kinds of click on the campaign-link screen. Kind 0 only moves focus to the search
 * input. Any other kind opens a custom "View" campaign when the user's view balance is positive.
 * Otherwise it shows a balance snackbar, or a generic error when no user is set.
 */
package app.campaign;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.velnonor.sub4sub.data.remote.dto.response.User;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

import app.ui.UiHelpersKt;
import app.ui.binding.ListBinding;
import kotlin.jvm.internal.Intrinsics;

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
                ListBinding listBinding = activity.binding;
                if (listBinding != null) {
                    // Only focus is requested here; unlike kind 0 of the likes and comments
                    // listeners, no event is logged.
                    listBinding.searchInput.requestFocus();
                    return;
                } else {
                    // A missing binding makes Kotlin's helper throw
                    // UninitializedPropertyAccessException naming binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                CampaignLinkActivity activity2 = this.activity;
                User user = activity2.user;
                if (user != null) {
                    // A views balance of 0 or less counts as insufficient; for example, 0 leads to
                    // the "No Sufficient View Balance" snackbar.
                    if (user.getBillingProfile().getViews() > 0) {
                        UiHelpersKt.openCustomCampaign(activity2, "View");
                        return;
                    }
                    ListBinding listBinding2 = activity2.binding;
                    if (listBinding2 != null) {
                        CoordinatorLayout coordinatorLayout = listBinding2.container;
                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                        UiHelpersKt.showSnackbar(coordinatorLayout, "No Sufficient View Balance ..", Snackbar.LENGTH_SHORT);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // No user object means no balance to read, so a generic error is shown.
                ListBinding listBinding3 = activity2.binding;
                if (listBinding3 != null) {
                    CoordinatorLayout coordinatorLayout2 = listBinding3.container;
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout2, "rootLayout");
                    UiHelpersKt.showSnackbar(coordinatorLayout2, "Something went wrong..!", Snackbar.LENGTH_SHORT);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
