/*
 * Function object that, given Unit, starts Google sign-in from the main activity.
 */
package app.main.jobs

import app.ui.signInWithGoogle
import com.velnonor.sub4sub.screens.main.MainActivity

internal class UnauthorizedHandler(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.signInWithGoogle()
    }
}
