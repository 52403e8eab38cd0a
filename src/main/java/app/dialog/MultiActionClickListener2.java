/*
 * Handles clicks for many screens through one class: kind picks the action, and target holds the
 * dialog, activity or fragment it acts on. Each case casts target to the concrete type it needs,
 * so kind and target must be paired as the cases expect or the cast throws ClassCastException.
 * Actions range from closing dialogs and going back to opening activities, toggling auto play,
 * loading ads and logging analytics events. When a needed late-initialised field on the target is
 * still null, the code throws UninitializedPropertyAccessException naming that field instead of
 * going on.
 */
package app.dialog;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnonor.sub4sub.domain.entities.CampaignData;
import com.velnonor.sub4sub.screens.browser.BrowserActivity;
import com.velnonor.sub4sub.screens.browser.BrowserWebViewClient;
import com.velnonor.sub4sub.screens.campaign.CampaignFragment;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.screens.view.ViewFragment;

import app.ads.RewardInterstitialAdLoader;
import app.analytics.AnalyticsUtil;
import app.data.Event;
import app.bribetix.BribeTixFragment;
import app.util.AnalyticsLogger;
import app.ui.TimingState;
import app.ui.UiHelpersKt;
import app.ui.binding.WebViewBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int kind;
    /**
     * Typed as View.OnCreateContextMenuListener because activities, fragments and dialogs all
     * implement it; nothing here uses it as that interface.
     */
    public final View.OnCreateContextMenuListener target;

    public MultiActionClickListener2(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Same shared 500 ms guard as the other cancel listeners: an accepted click stores
                // the time, which also blocks other guarded clicks for 500 ms.
                Dialog dialog = (TransparentDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // ignore clicks within 500 ms of the previous one
                boolean isClickable = SystemClock.elapsedRealtime() - TimingState.lastSyncTime >= 500;
                if (isClickable) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                    dialog.cancel();
                }
                return;
            case 1:
                // Dismisses without the click guard, so each of several fast clicks calls dismiss.
                InviteSuccessDialog inviteSuccessDialog = (InviteSuccessDialog) target;
                inviteSuccessDialog.dismiss();
                return;
            case 2:
                // The loading dialog is shown first, so if a later field is missing, the exception
                // comes after the dialog is already visible.
                BrowserActivity browserActivity = (BrowserActivity) target;
                Dialog loadingDialog = browserActivity.mLoadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.show();
                    WebViewBinding binding = browserActivity.binding;
                    if (binding != null) {
                        // When the web view has history, it loads the mobile watch page for the
                        // campaign's video id instead of stepping back. Otherwise the browser
                        // client checks the action state for the campaign type.
                        if (binding.webView.canGoBack()) {
                            BrowserWebViewClient browserViewClient = browserActivity.browserViewClient;
                            if (browserViewClient != null) {
                                CampaignData campaignData = browserActivity.mCampaignData;
                                if (campaignData != null) {
                                    String videoId = campaignData.getVideoUid();
                                    Intrinsics.checkNotNullParameter(videoId, "videoId");
                                    // The video id is checked for null before being appended to
                                    // the address; a null id throws here.
                                    browserViewClient.webView.loadUrl("https://m.youtube.com/watch?app=m&v=" + videoId);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mCampaignData");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("browserViewClient");
                            throw null;
                        }
                        BrowserWebViewClient browserViewClient = browserActivity.browserViewClient;
                        if (browserViewClient != null) {
                            CampaignData campaignData = browserActivity.mCampaignData;
                            if (campaignData != null) {
                                browserViewClient.checkActionState2(campaignData.getType());
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mCampaignData");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("browserViewClient");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                throw null;
            case 3:
                CampaignFragment campaignFragment = (CampaignFragment) target;
                FirebaseAnalytics firebaseAnalytics = campaignFragment.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    AnalyticsLogger.logEvent(firebaseAnalytics, "Campaign_FAB_Button", "Campaign_FAB_Button");
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, after the analytics event has already been logged.
                    FragmentActivity requireActivity = campaignFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                    UiHelpersKt.openActivity(requireActivity, CampaignLinkActivity.class);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            case 4:
                CampaignLinkActivity campaignLinkActivity = (CampaignLinkActivity) target;
                campaignLinkActivity.onBackPressed();
                return;
            case 5:
                CustomCampaignActivity customCampaignActivity = (CustomCampaignActivity) target;
                // Opens PremiumActivity with no logging and no click guard.
                UiHelpersKt.openActivity(customCampaignActivity, PremiumActivity.class);
                return;
            case 6:
                // Auto play is flipped from its stored value, except when the balance is zero or
                // below, where it is forced off. Example: enabled with balance 5 becomes disabled,
                // disabled with balance 5 becomes enabled, and either state with balance 0 becomes
                // disabled.
                PelviVoFragment pelviVoFragment = (PelviVoFragment) target;
                // isAutoPlay is read before any write, so the flip uses the old value.
                boolean isAutoPlay = pelviVoFragment.getSharedPref().isAutoPlayEnabled();
                boolean isRemainingZero = pelviVoFragment.getSharedPref().getAutoPlayBalance() <= 0;
                if (isRemainingZero) {
                    // nothing left: switch auto play off
                    pelviVoFragment.getSharedPref().setAutoPlayEnabled(false);
                    pelviVoFragment.updateAutoPlayToggle(false);
                    // Premium users only have auto play switched off; everyone else also gets an
                    // autoPlayLimitEvent posted, wrapped in an Event.
                    if (!pelviVoFragment.getSharedPref().isPremiumUser()) {
                        pelviVoFragment.getMainViewModel().autoPlayLimitEvent.postValue(new Event<>(Unit.INSTANCE));
                    }
                } else {
                    pelviVoFragment.getSharedPref().setAutoPlayEnabled(!isAutoPlay);
                    pelviVoFragment.updateAutoPlayToggle(!isAutoPlay);
                }
                // The analytics event is logged on every path through this case, after the
                // preference and the toggle are updated.
                AnalyticsUtil analyticsUtil = pelviVoFragment.analyticsUtil;
                if (analyticsUtil != null) {
                    analyticsUtil.logEvent("View_Frag_Autoplay");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsUtil");
                    throw null;
                }
            case 7:
                // This case only logs an event and changes nothing else.
                BribeTixFragment bribeTixFragment = (BribeTixFragment) target;
                AnalyticsUtil analyticUtil = bribeTixFragment.analyticUtil;
                if (analyticUtil != null) {
                    analyticUtil.logEvent("free_coin_fragment_daily_bonus");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticUtil");
                    throw null;
                }
            case 8:
                MainActivity mainActivity = (MainActivity) target;
                // getAnalyticsUtil is used directly, with no null check in this case.
                mainActivity.getAnalyticsUtil().logEvent("main_toolbar_coin");
                return;
            // Every kind not listed above, including negatives and values over 8, is handled as a
            // ViewFragment click. It shows the loading dialog, starts loading the reward
            // interstitial ad and logs the event.
            default:
                ViewFragment viewFragment = (ViewFragment) target;
                Dialog viewLoadingDialog = viewFragment.loadingDialog;
                if (viewLoadingDialog != null) {
                    viewLoadingDialog.show();
                    RewardInterstitialAdLoader interstitialAd = viewFragment.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                        viewFragment.getAnalytics().logEvent("View_Frag_Admob");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                throw null;
        }
    }
}
