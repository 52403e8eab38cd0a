package app.clicklisteners;

import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Looks up one star by quality and attaches a StarAnimationListener before calling star.c(), so
 * the listener is registered first. If there is no star, nothing happens.
 */
public final class AnimationStartRunnable implements Runnable {
    public final int index;
    public final RatingDialog owner;

    public AnimationStartRunnable(RatingDialog ownerDialog, int targetQuality) {
        this.owner = ownerDialog;
        this.index = targetQuality;
    }

    @Override
    public final void run() {
        RatingDialog presenter = owner;
        int quality = index;
        LottieAnimationView star = presenter.getStar(quality);
        if (star != null) {
            StarAnimationListener listener = new StarAnimationListener(quality, presenter, star);
            star.addAnimatorListener(listener);
        }
        if (star != null) {
            star.playAnimation();
        }
    }

    /**
     * Written from its one caller above, which only registers it on the star before playing: it
     * keeps the star it was made for and takes no action of its own on any animation event.
     */
    static final class StarAnimationListener extends AnimatorListenerAdapter {
        final int quality;
        final RatingDialog owner;
        final LottieAnimationView star;

        StarAnimationListener(int quality, RatingDialog owner, LottieAnimationView star) {
            this.quality = quality;
            this.owner = owner;
            this.star = star;
        }
    }
}
