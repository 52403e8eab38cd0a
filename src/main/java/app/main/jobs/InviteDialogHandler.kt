/*
 * Function object that, given Unit, opens the activity's invite dialog.
 */
package app.main.jobs

import com.velnonor.sub4sub.screens.main.MainActivity

internal class InviteDialogHandler(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.showInviteDialog()
    }
}
