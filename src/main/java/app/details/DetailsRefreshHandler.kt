/*
 * Starts the activity's Google sign-in flow on each Unit emission, ignoring the value itself.
 */
package app.details

import app.ui.signInWithGoogle
import com.velnonor.sub4sub.screens.details.DetailsActivity

class DetailsRefreshHandler(private val activity: DetailsActivity) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        activity.signInWithGoogle()
    }
}
