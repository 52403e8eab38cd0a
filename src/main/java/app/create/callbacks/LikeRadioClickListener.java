/*
 * Handles two create-screen clicks, with the action code choosing the branch. Action 0 selects the
 * like offer, logs the click and asks the view model to recompute the cost from all current picker
 * values. Any other code logs a picker event and opens a CommentNumberPickerDialog built from the
 * activity's subsPickerIndexAlt and shared preferences. That dialog's result goes to a
 * CommentCountListener.
 */
package app.create.callbacks;

import android.view.View;

import app.dialog.CommentNumberPickerDialog;
import app.util.AnalyticsLogger;

import com.velnonor.sub4sub.screens.create.CreateActivity;

public final class LikeRadioClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    /**
     * Only 0 has its own case, so every other value opens the picker.
     */
    public final int action;

    public LikeRadioClickListener(CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateActivity createActivity = this.activity;
        switch (this.action) {
            case 0: {
                // Called before the analytics log and the cost request, and the same string "like"
                // is passed to both calls.
                createActivity.populateOffers("like");
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Like_Radio_Button", "Like_Radio_Button");
                // Passes "like" with the view model's current picker values, in the order
                // calculateAndPostCost expects.
                createActivity.getViewModel().calculateAndPostCost("like", createActivity.getViewModel().getViewsPickerValue(), createActivity.getViewModel().getLikePickerValue(), createActivity.getViewModel().getSubsPickerValue(), createActivity.getViewModel().getSubsNumberValue(), createActivity.getViewModel().getDurationPickerValue());
                return;
            }
            default: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Like_Num_Picker", "Like_Num_Picker");
                CommentNumberPickerDialog commentNumberPickerDialog = new CommentNumberPickerDialog(createActivity.subsPickerIndexAlt, createActivity.getSharedPref());
                // The result listener is attached before show, so the dialog already holds it when
                // displayed.
                commentNumberPickerDialog.resultListener = new CommentCountListener(createActivity, commentNumberPickerDialog);
                commentNumberPickerDialog.show(createActivity.getSupportFragmentManager(), "TAG_COMMENT_PICKER");
                return;
            }
        }
    }
}
