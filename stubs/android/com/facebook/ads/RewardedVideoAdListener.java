/*
 * Stand-in for Facebook Audience Network: RewardedVideoAdListener.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
