/*
 * Handles clicks for feedback and rating dialogs, the invite share, campaign screens, the
 * earn-coin fragment and the main toolbar, all through one listener keyed by actionId. The target
 * is untyped, and each branch casts it to the component it expects. The dialog branches close
 * through a short shrink-and-fade animation and leave the follow-up to listeners attached to the
 * animator. The custom campaign branch reads form fields from the activity's binding and calls the
 * view model's createCampaign with a tag-specific argument layout. Unset bindings or helpers
 * surface as UninitializedPropertyAccessException.
 */
package app.clicklisteners;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import com.velnonor.sub4sub.data.remote.dto.response.User;
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer;
import com.velnonor.sub4sub.screens.campaign.CampaignFragment;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignViewModel;
import com.velnonor.sub4sub.screens.details.DetailsActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.tubeforces.sub4sub.R;

import app.analytics.AnalyticsUtil;
import app.choosevideo.SelectVideoDialog;
import app.dialog.CampaignPolicyDialog;
import app.dialog.InviteDialog;
import app.ui.TimingState;
import app.ui.UiHelpersKt;
import app.ui.binding.FormBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.MainActivityBinding;
import app.ui.campaign.ErrorDialogListener;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenClickListener implements View.OnClickListener {

    /**
     * Selects the branch. Ids 0 to 8 are matched explicitly, and any other value opens the
     * purchase screen from MainActivity.
     */
    public final int actionId;
    /**
     * The target is untyped, so the id and target must match or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ScreenClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                FeedbackDialog feedbackDialog = ((FeedbackDialog) target);
                // A missing dialog or window leaves the animator below with a null target.
                Dialog dialog = feedbackDialog.getDialog();
                Window window = dialog != null ? dialog.getWindow() : null;
                View windowTarget = window != null ? window.getDecorView() : null;
                // This is the same shrink-and-fade as the feedback submit path but over 150 ms,
                // with FeedbackDismissListener attached, so that listener decides what happens
                // when the animation reports.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                ObjectAnimator animator =
                        ObjectAnimator.ofPropertyValuesHolder(windowTarget, pvhX, pvhY, pvhAlpha);
                Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(...)");
                animator.addListener(new FeedbackDialog.FeedbackDismissListener(feedbackDialog));
                animator.setDuration(150L);
                animator.start();
                return;
            }
            case 1: {
                RatingDialog ratingDialog = ((RatingDialog) target);
                // A selectedRating of 0 means no star has been chosen yet, so the tap is ignored
                // and the dialog stays as it is.
                if (ratingDialog.selectedRating == 0) {
                    return;
                }
                Dialog dialog = ratingDialog.getDialog();
                Window window = dialog != null ? dialog.getWindow() : null;
                View windowTarget = window != null ? window.getDecorView() : null;
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                ObjectAnimator animator =
                        ObjectAnimator.ofPropertyValuesHolder(windowTarget, pvhX, pvhY, pvhAlpha);
                Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(...)");
                // The rating dialog's closing animation lasts 150 ms, and RatingDismissListener
                // handles what follows it.
                animator.addListener(new RatingDialog.RatingDismissListener(ratingDialog));
                animator.setDuration(150L);
                animator.start();
                return;
            }
            case 2: {
                InviteDialog inviteDialog = ((InviteDialog) target);
                // ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500L) {
                    return;
                }
                // Shares TimingState.lastSyncTime with the other invite and number picker
                // listeners. Example: after a tap is accepted at 5,000 ms, taps up to 5,499 ms are
                // dropped without moving the mark.
                TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                String refer = inviteDialog.getSharedPref().sharedPreferences.getString("_key_refer_link", null);
                sendIntent.putExtra("android.intent.extra.TEXT", refer);
                sendIntent.setType("text/plain");
                // Restricting the intent to one package means only that app may receive it. When
                // it is not installed, startActivity throws ActivityNotFoundException, and the
                // toast shows while the dialog stays open.
                sendIntent.setPackage("com.facebook.orca");
                try {
                    inviteDialog.startActivity(sendIntent);
                    inviteDialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    String msg = inviteDialog.getString(R.string.msg_share_not_found);
                    Toast.makeText(inviteDialog.requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                SelectVideoDialog selectVideoDialog = ((SelectVideoDialog) target);
                selectVideoDialog.dismiss();
                return;
            }
            case 4: {
                CampaignFragment campaignFragment = ((CampaignFragment) target);
                // Only triggers the view model's campaign list call; nothing in this branch reads
                // a result from it.
                campaignFragment.getViewModel().getCampaignList();
                return;
            }
            case 5: {
                CampaignLinkActivity linkActivity = ((CampaignLinkActivity) target);
                User currentUser = linkActivity.user;
                // Without a loaded user, the tap only shows a generic snackbar on rootLayout. With
                // one, the subscribe balance decides: 3 opens the custom campaign screen with the
                // Subscribe tag, and 0 or a negative value shows the balance snackbar.
                if (currentUser == null) {
                    ListBinding listBinding = linkActivity.binding;
                    if (listBinding == null) {
                        // An unset binding throws here instead of showing the snackbar.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CoordinatorLayout coordinatorLayout = listBinding.rootLayout;
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                    String msg = "Something went wrong..!";
                    UiHelpersKt.showSnackbar(coordinatorLayout, msg, Snackbar.LENGTH_SHORT);
                } else {
                    // The balance comes through the user's billing profile, and only a strictly
                    // positive count lets the user continue.
                    int subscribes = currentUser.getBillingProfile().getSubscribes();
                    if (subscribes > 0) {
                        UiHelpersKt.openCustomCampaign(linkActivity, "Subscribe");
                    } else {
                        ListBinding listBinding = linkActivity.binding;
                        if (listBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CoordinatorLayout coordinatorLayout = listBinding.rootLayout;
                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                        String msg = "No Sufficient Subscribe Balance ..";
                        UiHelpersKt.showSnackbar(coordinatorLayout, msg, Snackbar.LENGTH_SHORT);
                    }
                }
                return;
            }
            case 6: {
                CustomCampaignActivity campaignActivity = ((CustomCampaignActivity) target);
                // While brokenPolicy is set, the tap only shows the policy dialog and no
                // campaign is created. Failures while showing are caught and printed so the click
                // never crashes.
                if (campaignActivity.brokenPolicy != null) {
                    try {
                        CampaignPolicyDialog policyDialog = new CampaignPolicyDialog(campaignActivity.brokenPolicy);
                        ErrorDialogListener errorDialogListener = new ErrorDialogListener(campaignActivity);
                        policyDialog.dismissListener = errorDialogListener;
                        // The dialog is shown through the activity's fragment manager under the
                        // tag Error Dialog. An ErrorDialogListener built on the activity is set as
                        // its dismiss listener first.
                        policyDialog.show(campaignActivity.getSupportFragmentManager(), "Error Dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // campaignTag selects the form. A null tag or any value other than the four
                // handled names makes the tap do nothing.
                String navigationType = campaignActivity.campaignTag;
                if (navigationType == null) {
                    return;
                }
                // Each tag passes its values in different positions of createCampaign. In Like,
                // likes is the fifth argument and code 4 is last. In Comment, comments is sixth
                // with code 5. In View, the title text takes the seventh position. In Subscribe,
                // the second field sits fourth. Keep positions exact when editing.
                switch (navigationType) {
                    case "Like": {
                        CustomCampaignViewModel viewModel = campaignActivity.getViewModel();
                        VideoDetailsContainer videoDetailsContainer = campaignActivity.getVideo();
                        FormBinding formBinding = campaignActivity.binding;
                        if (formBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Each read repeats the lateinit check on binding. Quantity and the count
                        // fields here all take the text of btnNumberPicker, and the duration comes
                        // from btnDuration.
                        String quantity = formBinding.btnNumberPicker.getText().toString();
                        FormBinding formBinding2 = campaignActivity.binding;
                        if (formBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String likes = formBinding2.btnNumberPicker.getText().toString();
                        FormBinding formBinding3 = campaignActivity.binding;
                        if (formBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String views = formBinding3.btnNumberPicker.getText().toString();
                        FormBinding formBinding4 = campaignActivity.binding;
                        if (formBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String duration = formBinding4.btnDuration.getText().toString();
                        viewModel.createCampaign(videoDetailsContainer, quantity, views, "0", likes, "0", duration, 4);
                        break;
                    }
                    case "Comment": {
                        CustomCampaignViewModel viewModel = campaignActivity.getViewModel();
                        VideoDetailsContainer videoDetailsContainer = campaignActivity.getVideo();
                        FormBinding formBinding = campaignActivity.binding;
                        if (formBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String quantity = formBinding.btnNumberPicker.getText().toString();
                        FormBinding formBinding2 = campaignActivity.binding;
                        if (formBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String comments = formBinding2.btnNumberPicker.getText().toString();
                        FormBinding formBinding3 = campaignActivity.binding;
                        if (formBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String views = formBinding3.btnNumberPicker.getText().toString();
                        FormBinding formBinding4 = campaignActivity.binding;
                        if (formBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String duration = formBinding4.btnDuration.getText().toString();
                        // For Comment, the fourth and fifth slots are the string 0, so only
                        // quantity, views, comments and duration vary.
                        viewModel.createCampaign(videoDetailsContainer, quantity, views, "0", "0", comments, duration, 5);
                        break;
                    }
                    case "View": {
                        CustomCampaignViewModel viewModel = campaignActivity.getViewModel();
                        VideoDetailsContainer videoDetailsContainer = campaignActivity.getVideo();
                        FormBinding formBinding = campaignActivity.binding;
                        if (formBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String quantity = formBinding.btnNumberPicker.getText().toString();
                        FormBinding formBinding2 = campaignActivity.binding;
                        if (formBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String views = formBinding2.btnNumberPicker.getText().toString();
                        FormBinding formBinding3 = campaignActivity.binding;
                        if (formBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String duration = formBinding3.btnDuration.getText().toString();
                        // View reads no separate count field. The fourth to sixth slots are all
                        // the string 0, and the type code is 2.
                        viewModel.createCampaign(videoDetailsContainer, quantity, views, "0", "0", "0", duration, 2);
                        break;
                    }
                    case "Subscribe": {
                        CustomCampaignViewModel viewModel = campaignActivity.getViewModel();
                        VideoDetailsContainer videoDetailsContainer = campaignActivity.getVideo();
                        FormBinding formBinding = campaignActivity.binding;
                        if (formBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String quantity = formBinding.btnNumberPicker.getText().toString();
                        FormBinding formBinding2 = campaignActivity.binding;
                        if (formBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String subs = formBinding2.btnNumberPicker.getText().toString();
                        FormBinding formBinding3 = campaignActivity.binding;
                        if (formBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String views = formBinding3.btnNumberPicker.getText().toString();
                        FormBinding formBinding4 = campaignActivity.binding;
                        if (formBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String duration = formBinding4.btnDuration.getText().toString();
                        // Subscribe sends the number picker text in the fourth slot with type code
                        // 3, and zeros in the like and comment slots.
                        viewModel.createCampaign(videoDetailsContainer, quantity, views, subs, "0", "0", duration, 3);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 7: {
                DetailsActivity detailsActivity = ((DetailsActivity) target);
                // Calls the activity's own onBackPressed, so any back handling defined there
                // applies to this tap.
                detailsActivity.onBackPressed();
                return;
            }
            case 8: {
                PelviVoFragment pelviVoFragment = ((PelviVoFragment) target);
                AnalyticsUtil analyticsUtil = pelviVoFragment.helper;
                if (analyticsUtil == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticUtil");
                    throw null;
                }
                // The event is logged before the reload. An unset helper throws above, and then
                // the campaign is not reloaded.
                analyticsUtil.trackEvent("See_Other_SubsFrag");
                pelviVoFragment.getPelviVoViewModel().loadCampaign();
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) target;
                // Logs the event, then selects the purchase item in the bottom navigation and
                // navigates the fragment_container controller to the same destination with default
                // NavOptions. This keeps the highlighted tab and the shown screen in step. An
                // unset binding throws after the event has already been logged.
                mainActivity.getAnalyticsUtil().trackEvent("MAIN_TOOLBAR_COINS");
                MainActivityBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.bottomNav.setSelectedItemId(R.id.purchase_fragment);
                androidx.navigation.Navigation.findNavController(mainActivity, R.id.fragment_container)
                        .navigate(R.id.purchase_fragment, null, new androidx.navigation.NavOptions.Builder().build());
                return;
            }
        }
    }
}
