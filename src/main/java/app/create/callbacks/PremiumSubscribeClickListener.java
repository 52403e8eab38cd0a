/*
 * Action 0 opens PremiumActivity without logging anything. Any other code logs an event and opens
 * the subscriber picker, built from subsPickerIndex and the shared preferences. The picker's
 * result goes to a SubscribeCountListener bound to the activity and the dialog.
 */
package app.create.callbacks;

import android.view.View;

import app.dialog.SubscriberPickerDialog;
import app.ui.UiHelpersKt;
import app.util.AnalyticsLogger;

import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;

public final class PremiumSubscribeClickListener implements View.OnClickListener {
    public final CreateActivity activity;

    /**
     * Only 0 has its own case, so every other value reaches the picker branch.
     */
    public final int action;

    public PremiumSubscribeClickListener(CreateActivity createActivity, int action) {
        this.action = action;
        this.activity = createActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateActivity createActivity = this.activity;
        switch (this.action) {
            case 0: {
                UiHelpersKt.openActivity(createActivity, PremiumActivity.class);
                return;
            }
            default: {
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Subscribe_Num_Picker", "Subscribe_Num_Picker");
                SubscriberPickerDialog subscriberPickerDialog = new SubscriberPickerDialog(createActivity.subsPickerIndex, createActivity.getSharedPref());
                // The result listener is attached before show, so the dialog already holds it when
                // displayed.
                subscriberPickerDialog.resultListener = new SubscribeCountListener(createActivity, subscriberPickerDialog);
                subscriberPickerDialog.show(createActivity.getSupportFragmentManager(), "TAG_SUBS_PICKER");
                return;
            }
        }
    }
}
