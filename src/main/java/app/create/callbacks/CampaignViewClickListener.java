/*
 * Handles the create-campaign and view-count clicks of the create screen, with the action code
 * choosing the branch. Action 0 compares the user's coin balance with the net total shown on
 * screen. It then either shows a snackbar or opens a warning dialog whose CampaignConfirmListener
 * takes over. Any other code opens the view picker dialog with a ViewCountListener. Both branches
 * log an analytics event first.
 */
package app.create.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.dialog.ViewPickerDialog;
import app.dialog.WarningDialog;
import app.ui.UiHelpersKt;
import app.ui.binding.CreateActivityBinding;
import app.util.AnalyticsLogger;

import com.google.android.material.snackbar.Snackbar;
import com.velnonor.sub4sub.data.remote.dto.response.BillingProfile;
import com.velnonor.sub4sub.data.remote.dto.response.User;
import com.velnonor.sub4sub.screens.create.CreateActivity;

public final class CampaignViewClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    public final int action;

    public CampaignViewClickListener(CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BillingProfile billingProfile;
        CreateActivity createActivity = this.activity;
        switch (this.action) {
            case 0: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Create_Campaign", "Create_Campaign");
                User user = createActivity.user;
                // The balance falls back to 0 when there is no user or no billing profile, so any
                // positive total then fails the check below.
                int coins = 0;
                if (user != null && (billingProfile = user.getBillingProfile()) != null) {
                    coins = billingProfile.getCoins();
                }
                CreateActivityBinding createActivityBinding = createActivity.binding;
                if (createActivityBinding == null) {
                    // binding is a late-initialised property, so reading it before it is set
                    // throws UninitializedPropertyAccessException instead of a
                    // NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The displayed total is parsed as a long and the int balance is widened for the
                // comparison. Text that is not a whole number throws NumberFormatException.
                // Example: 50 coins against "120" shows the snackbar, while 120 against "120" is
                // not less and opens the warning dialog.
                if (coins < Long.parseLong(createActivityBinding.netTotalCoinText.getText().toString())) {
                    CreateActivityBinding currentBinding = createActivity.binding;
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CoordinatorLayout coordinatorLayout = currentBinding.coordinatorLayout;
                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                    UiHelpersKt.showSnackbar(coordinatorLayout, "You don't have sufficient coins.", Snackbar.LENGTH_SHORT);
                } else {
                    WarningDialog warningDialog = new WarningDialog();
                    // Nothing more happens in this method; going on is left to the
                    // CampaignConfirmListener, which gets both the activity and this dialog.
                    warningDialog.talraDorListener = new CampaignConfirmListener(createActivity, warningDialog);
                    warningDialog.show(createActivity.getSupportFragmentManager(), "TAG_CAMPAIGN_WARNING");
                }
                return;
            }
            default: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "View_Num_Picker", "View_Num_Picker");
                ViewPickerDialog viewPickerDialog = new ViewPickerDialog(createActivity.viewsPickerIndex, createActivity.getSharedPref());
                viewPickerDialog.resultListener = new ViewCountListener(createActivity, viewPickerDialog);
                viewPickerDialog.show(createActivity.getSupportFragmentManager(), "TAG_VIEW_PICKER");
                return;
            }
        }
    }
}
