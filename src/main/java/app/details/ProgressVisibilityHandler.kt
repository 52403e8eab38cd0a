/*
 * Shows the activity's progress bar for true and hides it for false; INVISIBLE keeps its layout
 * space, and a null value throws.
 */
package app.details

import android.view.View
import com.velnonor.sub4sub.screens.details.DetailsActivity

class ProgressVisibilityHandler(private val activity: DetailsActivity) : (Boolean?) -> Unit {
    override operator fun invoke(visible: Boolean?) {
        if (visible!!) {
            activity.binding.progressBar.visibility = View.VISIBLE
        } else {
            activity.binding.progressBar.visibility = View.INVISIBLE
        }
    }
}
