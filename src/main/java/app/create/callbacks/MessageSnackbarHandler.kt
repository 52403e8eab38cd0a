/*
 * Shows a message as a short snackbar on the activity's coordinator layout. Implementing (String)
 * -> Unit lets it be passed wherever such a function is expected.
 */
package app.create.callbacks

import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.screens.create.CreateActivity

class MessageSnackbarHandler(private val activity: CreateActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.binding?.let {
            showSnackbar(
                it.coordinatorLayout,
                message, Snackbar.LENGTH_SHORT
            )
        }
    }
}
