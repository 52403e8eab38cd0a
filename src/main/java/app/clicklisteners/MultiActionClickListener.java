/*
 * Handles clicks for a mix of dialogs, screens and one service through a single listener, where
 * actionId picks the branch and target is cast to the component that branch expects. Several
 * branches guard against fast repeated taps using timestamps kept in the static TimingState, and
 * the 500 ms one is shared with the other listeners in this package. Branches that read
 * lateinit-style fields throw UninitializedPropertyAccessException when those fields are unset.
 * The work ranges from closing animations and share intents to opening the browser screen and
 * toggling overlay autoplay in preferences.
 */
package app.clicklisteners;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnonor.sub4sub.MyApplication;
import com.velnonor.sub4sub.domain.entities.CampaignData;
import com.velnonor.sub4sub.domain.entities.CampaignDataContainer;
import com.velnonor.sub4sub.screens.browser.BrowserActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.view.ViewFragment;
import com.velnonor.sub4sub.service.ScreenOverlayService;
import com.tubeforces.sub4sub.R;

import app.analytics.AnalyticsUtil;
import app.dialog.BaseDialogFragment;
import app.dialog.CoinOfferDialog;
import app.dialog.DailyBonusDialog;
import app.dialog.InviteDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import app.ui.TimingState;
import app.ui.UiHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch. Ids 0 to 7 are matched explicitly, and any other value is treated as the
     * overlay autoplay toggle.
     */
    public final int actionId;
    /**
     * This is typed only as ComponentCallbacks, the common supertype of the activities, fragments,
     * dialogs and service the branches cast to. A mismatched id and target throws
     * ClassCastException on click.
     */
    public final ComponentCallbacks target;

    public MultiActionClickListener(ComponentCallbacks target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                FeedbackDialog feedbackDialog = ((FeedbackDialog) target);
                Dialog dialog = feedbackDialog.getDialog();
                Window window = dialog != null ? dialog.getWindow() : null;
                View windowTarget = window != null ? window.getDecorView() : null;
                // Shrinks the dialog window's decor view to nothing on both axes while fading it
                // out over 250 ms. Any follow-up is left to the FeedbackSubmitListener attached to
                // the animator. If the dialog or window is missing, the animator gets a null
                // target.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                ObjectAnimator animator =
                        ObjectAnimator.ofPropertyValuesHolder(windowTarget, pvhX, pvhY, pvhAlpha);
                Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(...)");
                animator.addListener(new FeedbackDialog.FeedbackSubmitListener(feedbackDialog));
                animator.setDuration(250L);
                animator.start();
                return;
            }
            case 1: {
                CoinOfferDialog coinOfferDialog = ((CoinOfferDialog) target);
                coinOfferDialog.dismiss();
                return;
            }
            case 2: {
                DailyBonusDialog bonusDialog = ((DailyBonusDialog) target);
                // Builds a multipart form body with the single field category=daily and hands it
                // to the dialog's user listener; when no listener is set, nothing is sent.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("category", "daily");
                MultipartBody body = builder.build();
                BaseDialogFragment.UserListener userListener = bonusDialog.userClickListener;
                if (userListener != null) {
                    userListener.onUserSelected(body);
                }
                return;
            }
            case 3: {
                InviteDialog inviteDialog = ((InviteDialog) target);
                // ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500L) {
                    return;
                }
                // Only accepted taps move the mark, and the mark is shared with the other share
                // and number picker listeners. Example: a tap accepted at 10,000 ms means a tap at
                // 10,300 ms gives 300 and is dropped. A tap at 10,600 ms gives 600, so it is
                // accepted and becomes the new mark.
                TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                // The referral link is read from preferences under _key_refer_link. If it is
                // absent, the intent still goes out with a null text extra.
                String refer = inviteDialog.getSharedPref().sharedPreferences.getString("_key_refer_link", null);
                sendIntent.putExtra("android.intent.extra.TEXT", refer);
                sendIntent.setType("text/plain");
                try {
                    inviteDialog.startActivity(sendIntent);
                    // Dismiss runs only after startActivity returns. When no app handles
                    // ACTION_SEND, the exception skips it, so the dialog stays open behind the
                    // toast.
                    inviteDialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    String msg = inviteDialog.getString(R.string.msg_share_not_found);
                    Toast.makeText(inviteDialog.requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                BrowserActivity browserActivity = ((BrowserActivity) target);
                // ignore repeated taps within 2 seconds
                if (SystemClock.elapsedRealtime() - TimingState.retryDelay < 2000L) {
                    return;
                }
                TimingState.retryDelay = SystemClock.elapsedRealtime();
                // Both outcomes are only a toast. One message shows while the autoplay helper
                // reports a run in progress, and otherwise the overlay waiting text shows.
                if (browserActivity.getAutoPlayHelper().isAutoPlayRunning()) {
                    String msg = browserActivity.getString(R.string.label_autoplay_is_in_progress);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                    UiHelpersKt.showToast(browserActivity, msg);
                    return;
                }
                String msg = browserActivity.getString(R.string.overlay_waiting_text);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                UiHelpersKt.showToast(browserActivity, msg);
                return;
            }
            case 5: {
                PelviVoFragment pelviVoFragment = ((PelviVoFragment) target);
                AnalyticsUtil analyticsUtil = pelviVoFragment.helper;
                if (analyticsUtil == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticUtil");
                    throw null;
                }
                // The event is logged before any campaign checks, so it is recorded even when the
                // tap then returns without opening the browser.
                analyticsUtil.trackEvent("Subscribe_Button_SubsFrag");
                CampaignDataContainer campaignDataContainer
                        = pelviVoFragment.campaignDataContainer;
                // Without a container or campaign data there is nothing to open, and the tap ends
                // silently.
                if (campaignDataContainer == null) {
                    return;
                }
                CampaignData campaignData = campaignDataContainer.getCampaignData();
                if (campaignData == null) {
                    return;
                }
                Context context = pelviVoFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                Gson gson = pelviVoFragment.gson;
                if (gson == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gson");
                    throw null;
                }
                // The campaign is serialized to JSON with the fragment's Gson instance and sent
                // with the fragment's counter as intent extras. BrowserActivity therefore receives
                // both the campaign and the coin count.
                String data = gson.toJson(campaignData);
                Intrinsics.checkNotNullExpressionValue(data, "toJson(...)");
                int coin = pelviVoFragment.counter;
                try {
                    // When cookieSupport is a failure, the browser is not started and the user
                    // gets the same "app not found" toast as for a missing activity.
                    if (MyApplication.cookieSupport instanceof kotlin.Result.Failure) {
                        throw new ActivityNotFoundException();
                    }
                    Intent browserIntent = new Intent(context, BrowserActivity.class);
                    browserIntent.putExtra("_BROWSER_ACTIVITY_DATA_", data);
                    browserIntent.putExtra("_USER_COIN_", coin);
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    String errorMsg = context.getString(R.string.msg_app_not_found);
                    Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(...)");
                    UiHelpersKt.showToast(context, errorMsg);
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.showSubscriptionOffer(null);
                return;
            }
            case 7: {
                ViewFragment viewFragment = (ViewFragment) target;
                // With no player state, the tap pauses the YouTube player if one exists. Once a
                // state is present, it runs the overlay permission check instead.
                if (viewFragment.playerState == null) {
                    YouTubePlayer player = viewFragment.youTubePlayer;
                    if (player == null) return;
                    player.pause();
                    return;
                }
                viewFragment.checkOverlayPermissionAndStart();
                return;
            }
            default: {
                ScreenOverlayService overlayService = (ScreenOverlayService) target;
                // Autoplay is read from preferences before any change. Example: enabled with 30
                // seconds left turns it off, and disabled with 30 left turns it on. With 0 or
                // fewer seconds it is forced off either way.
                boolean isAutoplayEnabled = overlayService.getSharedPref().isAutoPlayEnabled();
                boolean noSecondsLeft = overlayService.getSharedPref().getRemainingSeconds() <= 0;
                if (noSecondsLeft) {
                    overlayService.getSharedPref().setAutoPlay(false);
                    overlayService.autoPlayState = false;
                    overlayService.updateToggleIcon();
                } else if (!noSecondsLeft) {
                    overlayService.autoPlayState = !isAutoplayEnabled;
                    overlayService.getSharedPref().setAutoPlay(overlayService.autoPlayState);
                    overlayService.updateToggleIcon();
                }
                // The preference, field and icon are updated before this check, so an unset
                // analytics helper throws only after the toggle has already taken effect.
                AnalyticsUtil analyticsUtil = overlayService.helper;
                if (analyticsUtil != null) {
                    analyticsUtil.trackEvent("SCREEN_OVERLAY_AUTOPLAY");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                    throw null;
                }
            }
        }
    }
}
