/*
 * Routes clicks from the create screen, with the action code given at construction choosing the
 * behaviour. Action 0 goes back. Action 1 selects the view offer, logs the click and asks the view
 * model to recompute the cost from its current picker values. Any other code opens the duration
 * picker dialog, and its result goes to a NumberPickerResultListener bound to the same activity.
 */
package app.create.callbacks;

import android.view.View;

import app.dialog.NumberPickerDialog;
import app.util.AnalyticsLogger;

import com.velnonor.sub4sub.screens.create.CreateActivity;

public final class BackDurationClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    /**
     * This code is set for each view when the listener is created. Only 0 and 1 have their own
     * cases, so every other value reaches the duration picker branch.
     */
    public final int action;

    public BackDurationClickListener(CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateActivity createActivity = this.activity;
        switch (this.action) {
            case 0: {
                createActivity.onBackPressed();
                return;
            }
            case 1: {
                createActivity.populateOffers("view");
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "View_Radio_Button", "View_Radio_Button");
                // Passes "view" with the view model's current picker values, so the argument order
                // must match calculateAndPostCost's parameters.
                createActivity.getViewModel().calculateAndPostCost("view", createActivity.getViewModel().getViewsPickerValue(), createActivity.getViewModel().getLikePickerValue(), createActivity.getViewModel().getSubsPickerValue(), createActivity.getViewModel().getSubsNumberValue(), createActivity.getViewModel().getDurationPickerValue());
                return;
            }
            default: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Duration_Num_Picker", "Duration_Num_Picker");
                NumberPickerDialog numberPickerDialog = new NumberPickerDialog(createActivity.durationPickerIndex, createActivity.getSharedPref());
                // The result listener is attached before show, so the dialog already holds it when
                // it is displayed.
                numberPickerDialog.resultListener = new NumberPickerResultListener(createActivity, numberPickerDialog);
                numberPickerDialog.show(createActivity.getSupportFragmentManager(), "TAG_DURATION_PICKER");
                return;
            }
        }
    }
}
