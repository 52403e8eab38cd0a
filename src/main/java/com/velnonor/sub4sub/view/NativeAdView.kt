/*
 * Inflates a native ad layout, fills its headline, body, call-to-action, icon and star-rating
 * views from the given ad object, and makes that layout this frame's only child. The inflated view
 * stays hidden while it is filled. It becomes visible only after the ad object is attached, and
 * each call to populateAd replaces whatever ad the frame showed before.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.tubeforces.sub4sub.R
import q.d.b.b.a.d0.c
import q.d.b.b.h.a.lg

class NativeAdView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    @SuppressLint("InflateParams")
    fun populateAd(nativeAd: c, layoutId: Int) {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent means the view gets its layout params only when it is added
        // to the frame below. The layout's root must be a Google native ad view, or the cast
        // throws.
        val adView = inflater.inflate(layoutId, null) as com.google.android.gms.ads.nativead.NativeAdView

        adView.apply {
            visibility = GONE
            headlineView = findViewById(R.id.txt_ad_headline)
            callToActionView = findViewById(R.id.txt_ad_call_to_action)
            iconView = findViewById(R.id.img_ad_app_icon)
            starRatingView = findViewById(R.id.rating_ad_stars)
            bodyView = findViewById(R.id.txt_ad_description)

            if (headlineView != null) {
                (headlineView as TextView).text = nativeAd.c()
            }
            val headlineView = adView.headlineView

            (headlineView as TextView).text = nativeAd.c()

            // A missing value hides its slot with INVISIBLE rather than GONE, so the layout keeps
            // that space. The icon below uses GONE instead, which frees its space.
            if (nativeAd.a() == null) {
                bodyView?.visibility = View.INVISIBLE
            } else {
                bodyView?.visibility = View.VISIBLE
                (bodyView as TextView).text = nativeAd.a()
            }

            if (nativeAd.b() == null) {
                callToActionView?.visibility = View.INVISIBLE
            } else {
                callToActionView?.visibility = View.VISIBLE
                (callToActionView as TextView).text = nativeAd.b()
            }

            if (nativeAd.d() == null) {
                iconView?.visibility = View.GONE
            } else {
                (iconView as ImageView).setImageDrawable(
                    (nativeAd.d() as lg?)?.b_4
                )

                iconView?.visibility = VISIBLE

            }

            if (nativeAd.e() == null) {
                starRatingView?.visibility = View.INVISIBLE
            } else {
                (starRatingView as RatingBar).rating = nativeAd.e()!!.toFloat()
                starRatingView?.visibility = VISIBLE
            }

            // The ad object is attached only after every asset view is registered and filled. The
            // frame's old children are then removed, so this ad becomes its only child.
            setNativeAd(nativeAd)
            visibility = VISIBLE
            this@NativeAdView.removeAllViews()
            this@NativeAdView.addView(this)
        }
    }
}
