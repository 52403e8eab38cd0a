/*
 * Handles two create-screen clicks, with the action code choosing the branch. Action 0 selects the
 * subscribe offer, logs the click and has the view model recompute the cost from all current
 * picker values. Any other code logs an event and opens a LikeNumberPickerDialog built from the
 * activity's likePickerIndex and shared preferences. That dialog's result goes to a
 * LikeCountListener.
 */
package app.create.callbacks;

import android.view.View;

import app.dialog.LikeNumberPickerDialog;
import app.util.AnalyticsLogger;

import com.velnonor.sub4sub.screens.create.CreateActivity;

public final class SubscribeRadioClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    /**
     * Only 0 has its own case, so every other value opens the picker.
     */
    public final int action;

    public SubscribeRadioClickListener(CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateActivity createActivity = this.activity;
        switch (this.action) {
            case 0: {
                createActivity.populateOffers("subscribe");
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Subscribe_Radio_Button", "Subscribe_Radio_Button");
                // Passes "subscribe" with the view model's current picker values, in the order
                // calculateAndPostCost expects. populateOffers runs first.
                createActivity.getViewModel().calculateAndPostCost("subscribe", createActivity.getViewModel().getViewsPickerValue(), createActivity.getViewModel().getLikePickerValue(), createActivity.getViewModel().getSubsPickerValue(), createActivity.getViewModel().getSubsNumberValue(), createActivity.getViewModel().getDurationPickerValue());
                return;
            }
            default: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Like_Num_Picker", "Like_Num_Picker");
                LikeNumberPickerDialog likeNumberPickerDialog = new LikeNumberPickerDialog(createActivity.likePickerIndex, createActivity.getSharedPref());
                // The result listener is attached before show, so the dialog already holds it when
                // displayed.
                likeNumberPickerDialog.resultListener = new LikeCountListener(createActivity, likeNumberPickerDialog);
                likeNumberPickerDialog.show(createActivity.getSupportFragmentManager(), "TAG_LIKE_PICKER");
                return;
            }
        }
    }
}
