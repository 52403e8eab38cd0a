/*
 * Handles two kinds of click on the campaign-link screen, chosen by kind. Kind 0 logs an event
 * through AnalyticsLogger and reads the typed link from the search input. It then does one of
 * three things, depending on the link type YoutubeLinkParser reports: opens a video picker for the
 * handle's videos page, asks the view model to submit the link, or shows an invalid-link snackbar.
 * Every other kind checks the user's comment balance. It opens a custom "Comment" campaign when
 * the balance is positive, and otherwise shows a snackbar. The listener reads the activity's
 * analytics, binding and user fields directly, so a missing analytics or binding ends in an
 * exception rather than a silent return.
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
import kotlin.text.StringsKt;
import links.YoutubeLinkParser;

public final class CampaignLinkCommentsClickListener implements View.OnClickListener {
    /**
     * 0 selects the add-campaign handling; any other value selects the comment-balance check.
     */
    public final int kind;
    public final CampaignLinkActivity activity;

    public CampaignLinkCommentsClickListener(CampaignLinkActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CampaignLinkActivity activity = this.activity;
                FirebaseAnalytics firebaseAnalytics = activity.analytics;
                // Kotlin's helper throws UninitializedPropertyAccessException naming
                // firebaseAnalytics, so control never reaches the throw null that follows it.
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                } else {
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Campaign_Add_Button", "Campaign_Add_Button");
                    ListBinding listBinding = activity.binding;
                    if (listBinding != null) {
                        // The progress bar is fetched before the link type is known because the
                        // submit branch below makes it visible.
                        View progressBar = listBinding.progressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                        ListBinding listBinding2 = activity.binding;
                        if (listBinding2 != null) {
                            String link = listBinding2.searchInput.getText().toString();
                            // Branches by the ordinal of YoutubeLinkParser.getLinkType(link): 0 opens the video
                            // picker, 1 submits, 2 shows the invalid-link message and any other
                            // value returns. Reordering the constants in that enum changes these
                            // branches.
                            int ordinal = YoutubeLinkParser.getLinkType(link).ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal == 2) {
                                        ListBinding listBinding3 = activity.binding;
                                        if (listBinding3 != null) {
                                            CoordinatorLayout coordinatorLayout = listBinding3.container;
                                            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                                            String string = activity.getString(com.tubeforces.sub4sub.R.string.invalid_insert_link);
                                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                            UiHelpersKt.showSnackbar(coordinatorLayout, string, Snackbar.LENGTH_SHORT);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                }
                                // The progress bar shows while the video is looked up.
                                progressBar.setVisibility(View.VISIBLE);
                                // The untrimmed text goes to submitCampaign, while the picker path
                                // below trims it.
                                activity.getViewModel().submitCampaign(link);
                                return;
                            }
                            // The URL is "@" plus the handle, the link after its "@" and before any '?',
                            // then "/videos".
                            StringBuilder urlBuilder = new StringBuilder("https://m.youtube.com/@");
                            String handle = StringsKt.substringAfter(link.trim(), "@", link.trim());
                            urlBuilder.append(StringsKt.substringBefore(handle, '?', handle));
                            urlBuilder.append("/videos");
                            String videosUrl = urlBuilder.toString();
                            try {
                                // The dialog gets the built URL and a VideoSelectedListener tied
                                // to the activity. Any exception while creating or showing it is
                                // only printed, and the click ends with no feedback.
                                SelectVideoDialog selectVideoDialog = new SelectVideoDialog(videosUrl);
                                selectVideoDialog.setListener(new VideoSelectedListener(activity));
                                selectVideoDialog.show(activity.getSupportFragmentManager(), "Select Video Dialog");
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            default:
                CampaignLinkActivity activity2 = this.activity;
                User user = activity2.user;
                if (user != null) {
                    // A balance of 0 or below counts as insufficient and leads to the balance
                    // snackbar.
                    if (user.getBillingProfile().getComments() > 0) {
                        // The campaign kind is passed as the string "Comment"; the likes and views
                        // listeners pass "Like" and "View".
                        UiHelpersKt.openCustomCampaign(activity2, "Comment");
                        return;
                    }
                    ListBinding listBinding4 = activity2.binding;
                    if (listBinding4 != null) {
                        CoordinatorLayout coordinatorLayout2 = listBinding4.container;
                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout2, "rootLayout");
                        UiHelpersKt.showSnackbar(coordinatorLayout2, "No Sufficient comment Balance ..", Snackbar.LENGTH_SHORT);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // With no user object there is no balance to read, so a generic error snackbar is
                // shown instead.
                ListBinding listBinding5 = activity2.binding;
                if (listBinding5 != null) {
                    CoordinatorLayout coordinatorLayout3 = listBinding5.container;
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout3, "rootLayout");
                    UiHelpersKt.showSnackbar(coordinatorLayout3, "Something went wrong..!", Snackbar.LENGTH_SHORT);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
