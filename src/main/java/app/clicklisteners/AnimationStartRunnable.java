package app.clicklisteners;

import com.airbnb.lottie.LottieAnimationView;
import db.Intrinsics;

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
        int idx = RatingDialog.ZERO;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        LottieAnimationView star = presenter.getStar(quality);
        if (star != null) {
            StarAnimationListener listener = new StarAnimationListener(quality, presenter, star);
            star.u.s.addListener(listener);
        }
        if (star != null) {
            star.c();
        }
    }
}
