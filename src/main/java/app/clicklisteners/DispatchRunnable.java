/*
 * Runs one of six deferred actions picked by kind, with target and payload cast to that kind's
 * types. Kind 0 finishes the rating dialog's opening step and turns on its star clicks, and kind 1
 * hands a value provider to a waiting callback once. Kinds 2 and 3 show a toast on a screen. Kind
 * 4 and the default forward a video id or a player error to every registered player listener.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.transition.ChangeTransform;
import app.ui.UiHelpersKt;
import com.airbnb.lottie.LottieAnimationView;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import kotlin.jvm.internal.Intrinsics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge.YouTubePlayerBridgeCallbacks;
import androidx.transition.TransitionManager;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

// Runnable shared by several screens; kind selects the action.
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RatingDialog dialog = (RatingDialog) target;
                View rating5View = (LottieAnimationView) payload;

                // Each unset view throws UninitializedPropertyAccessException at its own check. A
                // missing holder therefore stops everything, while a missing button or layout
                // throws after pendingAction is already true.
                FrameLayout rating5Holder = dialog.rating5Holder;
                if (rating5Holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rating5Holder");
                    throw null;
                }
                // Starting the transition before setRotation lets ChangeTransform record the old
                // rotation and animate the star to 90 degrees instead of snapping there.
                TransitionManager.beginDelayedTransition(rating5Holder, new ChangeTransform());

                rating5View.setRotation(90f);

                // The star click listeners test this flag, so stars stay inert until this runnable
                // has run.
                dialog.pendingAction = true;
                View btnRate = dialog.rateButton;
                if (btnRate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRate");
                    throw null;
                }
                btnRate.setEnabled(true);
                ConstraintLayout ratingDialog = dialog.dialogLayout;
                if (ratingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ratingDialog");
                    throw null;
                }
                RatingDialog.setupStarListeners(dialog, ratingDialog);
                break;
            }

            case 1: {
                RequestData requestData = (RequestData) target;
                ValueProvider provider = (ValueProvider) payload;

                // A second delivery throws, because value no longer refers to the UNSET sentinel
                // once a provider is stored.
                if (requestData.value != RequestData.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                PendingValue.Callback callback;
                // Taking the callback and storing the provider under one lock makes both writes
                // visible together to code that reads them while holding requestData's monitor.
                synchronized (requestData) {
                    callback = requestData.callback;
                    requestData.callback = null;
                    requestData.value = provider;
                }

                // The callback runs outside the lock, so its code never holds requestData's
                // monitor. It must be non-null here.
                callback.onProvided(provider);
                break;
            }

            case 2: {
                CampaignLinkActivity creator = (CampaignLinkActivity) target;
                String message = (String) payload;
                // checkNotNullParameter throws if the message is null, before any toast is shown.
                Intrinsics.checkNotNullParameter(message, "$message");
                UiHelpersKt.showToast(creator, message);
            }
            break;

            case 3: {
                PremiumActivity premiumActivity = (PremiumActivity) target;
                String msg = (String) payload;
                Intrinsics.checkNotNullParameter(msg, "$message");
                UiHelpersKt.showToast(premiumActivity, msg);
            }
            break;

            case 4: {
                YouTubePlayerBridgeCallbacks bridgeCallbacks = (YouTubePlayerBridgeCallbacks) target;
                String videoId = (String) payload;
                Intrinsics.checkNotNullParameter(videoId, "$videoId");

                // Each listener gets the same player instance from getInstance() together with the
                // id; with no listeners the loop does nothing.
                for (YouTubePlayerListener listener : bridgeCallbacks.getListeners()) {
                    listener.onVideoId(bridgeCallbacks.getInstance(), videoId);
                }
            }
            break;

            default: {
                YouTubePlayerBridgeCallbacks bridgeCallbacks = (YouTubePlayerBridgeCallbacks) target;
                PlayerError playerError = (PlayerError) payload;
                Intrinsics.checkNotNullParameter(playerError, "$playerError");
                // Errors reach listeners in the order getListeners() returns them.
                for (YouTubePlayerListener listener : bridgeCallbacks.getListeners()) {
                    listener.onError(bridgeCallbacks.getInstance(), playerError);
                }
            }
            break;
        }
    }

    /**
     * Written from case 1, which is a library's own callback (its class is not public): the
     * provider slot, with UNSET until a provider is stored and the callback waiting for it.
     */
    static final class RequestData {
        /**
         * A shared empty provider used only as a marker. Case 1 compares against it by reference,
         * so only this exact instance means that no provider has been stored.
         */
        static final ValueProvider UNSET = new ValueProvider() { };
        ValueProvider value = UNSET;
        /**
         * Set by the waiting side and cleared to null when case 1 hands over the provider.
         */
        PendingValue.Callback callback;
    }

    /** Written from case 1: the waiting side of RequestData. */
    interface PendingValue {
        interface Callback {
            void onProvided(ValueProvider provider);
        }
    }

    /** Written from case 1: the provider handed to the waiting callback. */
    interface ValueProvider {
    }
}
