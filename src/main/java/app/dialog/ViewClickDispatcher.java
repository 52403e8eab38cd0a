/*
 * Dispatches clicks for dialogs and screens through one class: action picks the step, and target
 * holds the dialog, activity or fragment it acts on. Each case casts target to its own type, so
 * action and target must be paired as the cases expect. Actions include dismissing dialogs, going
 * back, opening CampaignLinkActivity, skipping the splash pages, loading a reward ad and
 * refreshing ViewFragment, most with an analytics event. Late-initialised fields that are still
 * null throw UninitializedPropertyAccessException naming the field.
 */
package app.dialog;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsUtil;
import app.bribetix.BribeTixFragment;
import app.util.AnalyticsLogger;
import app.ads.RewardInterstitialAdLoader;
import app.talrador.TalraDorDialog;
import app.ui.TimingState;
import app.ui.UiHelpersKt;
import app.ui.binding.ActivitySplashBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnonor.sub4sub.domain.entities.SplashItem;
import com.velnonor.sub4sub.screens.app_rules.AppRulesActivity;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.screens.splash.SplashActivity;
import com.velnonor.sub4sub.screens.view.ViewFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final int action;
    public final View.OnCreateContextMenuListener target;

    public ViewClickDispatcher(View.OnCreateContextMenuListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CampaignPolicyDialog policyDialog = (CampaignPolicyDialog) target;
                // The dismiss listener is told before the dialog is dismissed; with no listener,
                // the dialog is still dismissed.
                BaseDialogFragment.DismissListener dismissListener = policyDialog.dismissListener;
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
                policyDialog.dismiss();
                break;
            case 1:
                InviteDialog inviteDialog = (InviteDialog) target;
                // Any Exception from dismiss is printed and swallowed instead of being passed on
                // to the caller.
                try {
                    inviteDialog.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                // Uses the same shared 500 ms click guard as the other cancel listeners.
                Dialog dialog = (TransparentDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // ignore clicks within 500 ms of the previous one
                if ((SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500 ? 0 : 1) != 0) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                    dialog.cancel();
                    return;
                }
                return;
            case 3:
                TalraDorDialog talraDorDialog = (TalraDorDialog) target;
                // Dismisses TalraDorDialog directly, without the guard or the try/catch used for
                // InviteDialog.
                talraDorDialog.dismiss();
                break;
            case 4:
                // Back presses on this activity and on PremiumActivity below are neither guarded
                // nor logged.
                AppRulesActivity appRulesActivity = (AppRulesActivity) target;
                appRulesActivity.onBackPressed();
                break;
            case 5:
                BribeTixFragment bribeTixFragment = (BribeTixFragment) target;
                // The watch-video event is logged before the loading dialog and ad loader are
                // checked, so it is recorded even when one of them is missing and the case throws.
                AnalyticsUtil analyticUtil = bribeTixFragment.analyticUtil;
                if (analyticUtil != null) {
                    analyticUtil.logEvent("free_coin_fragment_watch_video");
                    Dialog loadingDialog = bribeTixFragment.getLoadingDialog();
                    if (loadingDialog != null) {
                        // The loading dialog is made visible before loadAd is called; nothing in
                        // this case hides it.
                        loadingDialog.show();
                        RewardInterstitialAdLoader adLoader = bribeTixFragment.rewardInterstitialAdLoader;
                        if (adLoader != null) {
                            adLoader.loadAd();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rewardInterstitialAdLoader");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticUtil");
                    throw null;
                }
            case 6:
                MainActivity mainActivity = (MainActivity) target;
                FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    // Uses the same event name and value as the campaign button handled for
                    // CampaignFragment, then opens CampaignLinkActivity.
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Campaign_FAB_Button", "Campaign_FAB_Button");
                    UiHelpersKt.openActivity(mainActivity, CampaignLinkActivity.class);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            case 7:
                PremiumActivity premiumActivity = (PremiumActivity) target;
                premiumActivity.onBackPressed();
                break;
            case 8:
                SplashActivity splashActivity = (SplashActivity) target;
                // Skipping logs the event, then moves the pager to the index equal to the number
                // of splash items, one past the last item: index 3 for 3 items. ViewPager2 limits
                // the request to its adapter's last page.
                AnalyticsUtil analyticsUtil = splashActivity.analyticsUtil;
                if (analyticsUtil != null) {
                    analyticsUtil.logEvent("Skip_Splash_Screen");
                    ActivitySplashBinding binding = splashActivity.binding;
                    if (binding != null) {
                        ViewPager2 viewPager2 = binding.contentSplash.viewPager;
                        ArrayList<SplashItem> splashItems = splashActivity.items;
                        if (splashItems != null) {
                            viewPager2.setCurrentItem(splashItems.size());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("splashItems");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                    throw null;
                }
            // Any action not listed above, including negatives, is handled as the ViewFragment
            // refresh click. It sets serviceBound to false, asks the view model to refresh with
            // false and logs the event.
            default:
                ViewFragment viewFragment = (ViewFragment) target;
                viewFragment.serviceBound = false;
                viewFragment.getViewModel().refresh(false);
                viewFragment.getAnalytics().logEvent("View_Frag_Refresh");
                return;
        }
    }
}
