/*
 * Stand-in for Facebook Audience Network: RewardedInterstitialAd. It always loads (onAdLoaded);
 * show() plays it through: impression, then completion (the reward), then closed. Callbacks come
 * on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Mimics an Audience Network rewarded interstitial with no network or screen: it ignores the
 * context, always loads and never reports onError. show() displays nothing and sends impression,
 * completion and closed in one main-thread post, whereas the library sends completion only after
 * the ad has played.
 */
public class RewardedInterstitialAd implements Ad {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedInterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedInterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedInterstitialAdLoadConfigBuilder();
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void loadAd(RewardedInterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** False when no ad is loaded; else the ad plays through and pays its reward. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        main.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
                listener.onRewardedInterstitialCompleted();
                listener.onRewardedInterstitialClosed();
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public final class RewardedInterstitialAdLoadConfigBuilder {
        private RewardedInterstitialAdListener listener;

        private RewardedInterstitialAdLoadConfigBuilder() {
        }

        public RewardedInterstitialAdLoadConfigBuilder withAdListener(RewardedInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedInterstitialLoadAdConfig build() {
            return new RewardedInterstitialLoadAdConfig(listener);
        }
    }

    public static final class RewardedInterstitialLoadAdConfig {
        private final RewardedInterstitialAdListener listener;

        private RewardedInterstitialLoadAdConfig(RewardedInterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
