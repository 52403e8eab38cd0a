/*
 * Handles two kinds of click on the campaign-link screen. Kind 0 logs an event and opens a video
 * picker on the mobile YouTube videos page of the channel whose id is saved in the activity's
 * shared preferences. Any other kind opens a custom "Like" campaign when the user's like balance
 * is positive, and otherwise shows a snackbar.
 */
package app.campaign;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.material.snackbar.Snackbar;
import com.velnonor.sub4sub.data.remote.dto.response.User;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;

import app.choosevideo.SelectVideoDialog;
import app.ui.UiHelpersKt;
import app.ui.binding.ListBinding;
import kotlin.jvm.internal.Intrinsics;
import app.util.AnalyticsLogger;

public final class CampaignLinkLikesClickListener implements View.OnClickListener {
    public final int kind;
    public final CampaignLinkActivity activity;

    public CampaignLinkLikesClickListener(CampaignLinkActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CampaignLinkActivity activity = this.activity;
                FirebaseAnalytics firebaseAnalytics = activity.analytics;
                // If the analytics field was never set, Kotlin's helper throws
                // UninitializedPropertyAccessException naming firebaseAnalytics.
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                } else {
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Open_YT_Campaign", "Open_YT_Campaign");
                    String channelUrl = "https://m.youtube.com/channel/" + activity.getSharedPref().preferences.getString("_save_channel_id_", null) + "/videos";
                    // Any exception while creating or showing the dialog is only printed, leaving
                    // the screen unchanged.
                    try {
                        SelectVideoDialog selectVideoDialog = new SelectVideoDialog(channelUrl);
                        selectVideoDialog.setListener(new VideoSelectedListener(activity));
                        selectVideoDialog.show(activity.getSupportFragmentManager(), "Select Video Dialog");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            default:
                CampaignLinkActivity activity2 = this.activity;
                User user = activity2.user;
                if (user != null) {
                    // A like balance of 0 or below counts as insufficient.
                    if (user.getBillingProfile().getLikes() > 0) {
                        UiHelpersKt.openCustomCampaign(activity2, "Like");
                        return;
                    }
                    ListBinding listBinding = activity2.binding;
                    if (listBinding != null) {
                        CoordinatorLayout coordinatorLayout = listBinding.container;
                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                        UiHelpersKt.showSnackbar(coordinatorLayout, "No Sufficient Like Balance ..", Snackbar.LENGTH_SHORT);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Reached when no user object is set; the balance can't be checked, so a generic
                // error is shown.
                ListBinding listBinding2 = activity2.binding;
                if (listBinding2 != null) {
                    CoordinatorLayout coordinatorLayout2 = listBinding2.container;
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout2, "rootLayout");
                    UiHelpersKt.showSnackbar(coordinatorLayout2, "Something went wrong..!", Snackbar.LENGTH_SHORT);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
