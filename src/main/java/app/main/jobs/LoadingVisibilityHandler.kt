/*
 * Shows the progress bar while loading and hides it otherwise; INVISIBLE keeps its layout space,
 * so the content does not shift.
 */
package app.main.jobs

import android.view.View
import com.velnonor.sub4sub.screens.main.MainActivity

internal class LoadingVisibilityHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) activity.binding.progressBar.visibility = View.VISIBLE
        else activity.binding.progressBar.visibility = View.INVISIBLE
    }
}
