package premium

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnonor.sub4sub.screens.premium.PremiumActivity

/**
 * Keeps the feature carousel's position when the user scrolls it by hand, so that the automatic
 * turn (FeatureCarouselRunnable) goes on from the card shown.
 */
class PremiumScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val activity: PremiumActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION) {
                activity.featurePosition = position
            }
        }
    }
}
