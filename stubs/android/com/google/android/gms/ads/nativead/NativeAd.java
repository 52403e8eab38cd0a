/*
 * Stand-in for Google Mobile Ads (AdMob): NativeAd, the assets of a native ad. Nothing loads one
 * here; it is the type NativeAdView shows.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract Double getStarRating();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
