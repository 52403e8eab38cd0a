/*
 * One Runnable that dispatches on kind to unrelated actions. It casts target and argument to the
 * types each case expects, so a mismatched pair fails with ClassCastException. The cases cover a
 * fragment strict-mode hook, a runnable queue, the rating dialog's star animation, a provider set,
 * the purchase product list with its pending banner offer, and a toast. Any other kind sets a
 * player playback rate. The two nested classes hold the state that cases 1 and 3 write.
 */
package ui.actions;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DispatchQueue;

import app.clicklisteners.RatingDialog;
import app.data.Event;
import app.domain.usecase.ProductFetchUseCase;
import app.ui.UiHelpersKt;
import com.airbnb.lottie.LottieAnimationView;
import com.velnonor.sub4sub.data.remote.dto.response.BannerOffer;
import com.velnonor.sub4sub.data.remote.dto.response.TalraDor;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.main.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import androidx.transition.TransitionManager;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import androidx.fragment.app.strictmode.Violation;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.inject.Provider;

public final class CallbackRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public CallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                androidx.fragment.app.strictmode.FragmentStrictMode.Policy policy = (androidx.fragment.app.strictmode.FragmentStrictMode.Policy) this.target;
                Violation violation = (Violation) this.argument;
                policy.getClass();
                throw null;
            }
            case 1: {
                RunnableQueue queue = (RunnableQueue) this.target;
                Runnable runnable = (Runnable) this.argument;
                // offer returns false when the queue is full. That case becomes an
                // IllegalStateException rather than a silently lost runnable, and queue.runAll() is
                // reached only after a successful enqueue.
                if (!queue.pending.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                queue.runAll();
                return;
            }
            case 2: {
                RatingDialog dialog = (RatingDialog) this.target;
                // The argument is cast to LottieAnimationView, though only View methods are used
                // on it.
                View starView = (LottieAnimationView) this.argument;
                FrameLayout holder = dialog.rating5Holder;
                // Each of these field checks throws UninitializedPropertyAccessException if the
                // dialog's views have not been bound yet.
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rating5Holder");
                    throw null;
                }
                // The transition starts before the rotation, so ChangeTransform captures the old
                // state and animates the star turning to 90 degrees.
                TransitionManager.beginDelayedTransition(holder, new androidx.transition.ChangeTransform());
                starView.setRotation(90.0F);
                dialog.pendingAction = true;
                View rateButton = dialog.rateButton;
                if (rateButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRate");
                    throw null;
                }
                rateButton.setEnabled(true);
                ConstraintLayout dialogLayout = dialog.dialogLayout;
                if (dialogLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ratingDialog");
                    throw null;
                }
                // Star listeners are attached again on the dialog layout once the button is
                // enabled.
                RatingDialog.setupStarListeners(dialog, dialogLayout);
                return;
            }
            case 3: {
                ProviderSet providerSet = (ProviderSet) this.target;
                Provider provider = (Provider) this.argument;
                // Both branches run under the set's lock. While instances is null, providers are parked in
                // pending. Once instances exists, each provider is resolved with get() immediately, so no
                // provider is lost during the switch.
                synchronized (providerSet) {
                    if (providerSet.instances == null) {
                        providerSet.pending.add(provider);
                    } else {
                        providerSet.instances.add(provider.get());
                    }
                }
                return;
            }
            case 4: {
                MainActivity activity = (MainActivity) this.target;
                List products = (List) this.argument;
                // The product list and a purchase-started signal are each wrapped in a new Event
                // before setValue.
                MainViewModel viewModel = activity.getViewModel();
                viewModel.getProductList().setValue(new Event<>(products));
                viewModel.getPurchaseStarted().setValue(new Event<>(Unit.INSTANCE));
                String productId = activity.pendingProductId;
                // With no pending product id, only the two values above are set.
                if (productId != null) {
                    // Offers come from a JSON array in shared preferences. A missing key falls
                    // back to "[]", which parses to an empty array and shows nothing.
                    String json = activity.getSharedPref().preferences.getString("BANNER_OFFER_LIST", "[]");
                    BannerOffer[] offers = activity.getGson().fromJson(json, BannerOffer[].class);
                    List<BannerOffer> matches = new ArrayList<>();
                    for (BannerOffer offer : offers) {
                        if (productId.equals(offer.getProductId())) {
                            matches.add(offer);
                        }
                    }
                    // Only the first offer whose product id equals the pending id is shown. For
                    // example, offers with ids p1, p2, p2 and a pending id of p2 show the second
                    // entry.
                    if (!matches.isEmpty()) {
                        BannerOffer offer = matches.get(0);
                        activity.showTalraDor(new TalraDor(offer.getTitle(), offer.getDescription(),
                                offer.getProductId(), offer.getQuantity(), offer.getPrice(), offer.getCreatedDate(),
                                offer.getModifiedDate(), offer.getMultiplier()));
                    }
                    MainViewModel currentModel = activity.getViewModel();
                    currentModel.fetchProductBySku(productId);
                    // Clearing the id after the fetch keeps a later product list from repeating
                    // the lookup.
                    activity.pendingProductId = null;
                }
                return;
            }
            case 5: {
                MainActivity activity = (MainActivity) this.target;
                String message = (String) this.argument;
                UiHelpersKt.showToast(activity, message);
                return;
            }
            default: {
                WebView player = (WebViewYouTubePlayer) this.target;
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate playbackRate = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate) this.argument;
                // Builds a JavaScript URL from the enum ordinal. For example, ordinal 4 yields
                // "javascript:setPlaybackRate(1.5)", which is passed to loadUrl.
                StringBuilder builder = new StringBuilder().append("javascript:setPlaybackRate(");
                float rate;
                switch (playbackRate.ordinal()) {
                    // Ordinals 0 and 3 both map to normal speed 1.0; any ordinal past 5 throws
                    // NoWhenBranchMatchedException.
                    case 0:
                    case 3:
                        rate = 1.0F;
                        break;
                    case 1:
                        rate = 0.25F;
                        break;
                    case 2:
                        rate = 0.5F;
                        break;
                    case 4:
                        rate = 1.5F;
                        break;
                    case 5:
                        rate = 2.0F;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // append(float) writes 0.25 as "0.25" and 1.0 as "1.0", so the call text always
                // keeps a decimal point.
                player.loadUrl(builder.append(rate).append(')').toString());
                return;
            }
        }
    }

    /**
     * Written from case 1, which is a library's own callback (the queue it reaches is private
     * there): runnables wait in pending, and runAll() runs them in order.
     */
    static final class RunnableQueue {
        final java.util.Queue<Runnable> pending = new java.util.ArrayDeque<>();

        /**
         * Polls until the queue is empty, so runnables enqueued while an earlier one runs are also
         * run by this same loop.
         */
        void runAll() {
            Runnable next;
            while ((next = pending.poll()) != null) {
                next.run();
            }
        }
    }

    /**
     * Written from case 3, which is a library's own callback (its set is not public there):
     * providers wait in pending until instances exists, and are then resolved into instances.
     */
    static final class ProviderSet {
        /**
         * A HashSet, so adding the same provider twice while waiting keeps only one entry.
         */
        final java.util.Set<Provider> pending = new java.util.HashSet<>();
        /**
         * Declared without an initializer, so it starts null and case 3 parks providers in
         * pending.
         */
        java.util.Set<Object> instances;
    }
}
