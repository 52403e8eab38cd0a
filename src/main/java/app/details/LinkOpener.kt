/*
 * Shows each received string as a toast on the details activity.
 */
package app.details

import app.ui.showToast
import com.velnonor.sub4sub.screens.details.DetailsActivity

class LinkOpener(private val activity: DetailsActivity) : (String) -> Unit {
    override operator fun invoke(it : String) {
       activity.showToast(it)
    }
}
