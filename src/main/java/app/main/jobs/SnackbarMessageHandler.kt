/*
 * Shows a given message as a short snackbar on the main content layout.
 */
package app.main.jobs

import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.main.MainActivity

internal class SnackbarMessageHandler(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.binding.contentLayout.showSnackbar(message, Snackbar.LENGTH_SHORT)
    }
}
