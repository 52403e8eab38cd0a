/*
 * On an unauthorized result, runs signInWithGoogle on the create activity; the Unit value is
 * unused.
 */
package app.create.callbacks

import app.ui.signInWithGoogle
import com.velnonor.sub4sub.screens.create.CreateActivity

class UnauthorizedHandler(private val activity: CreateActivity) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        activity.signInWithGoogle()
    }
}
