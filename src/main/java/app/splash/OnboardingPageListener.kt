/*
 * Updates the onboarding buttons whenever the pager selects a page, swapping next and skip for the
 * get-started button on the last item.
 */
package app.splash

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.velnonor.sub4sub.screens.splash.SplashActivity

class OnboardingPageListener(private val activity: SplashActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // On the last page the next button gives way to the start button
        if (position == activity.items.size - 1) {
            activity.binding.contentSplash.btnNext.visibility = View.INVISIBLE
            activity.binding.contentSplash.btnGetStarted.visibility = View.VISIBLE
            activity.binding.contentSplash.btnSkip.visibility = View.GONE
        } else {
            // Other pages only make next visible; get-started and skip keep their current
            // visibility.
            activity.binding.contentSplash.btnNext.visibility = View.VISIBLE
        }
    }
}
