package premium

import android.os.Handler
import com.velnonor.sub4sub.screens.premium.PremiumActivity

/**
 * Turns the premium screen's feature carousel on by one card every [INTERVAL_MS], back to the
 * first after the last, and posts itself again until the screen is finishing.
 */
class FeatureCarouselRunnable(
    private val activity: PremiumActivity,
    private val handler: Handler,
) : Runnable {

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val count = activity.binding.recyclerView.adapter?.itemCount ?: 0
        if (count > 0) {
            activity.featurePosition = (activity.featurePosition + 1) % count
            activity.binding.recyclerView.smoothScrollToPosition(activity.featurePosition)
        }
        handler.postDelayed(this, INTERVAL_MS)
    }

    companion object {
        const val INTERVAL_MS = 3000L
    }
}
