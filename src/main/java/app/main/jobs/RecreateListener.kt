/*
 * Recreates the activity once a language is selected, rebuilding the screen after the choice.
 */
package app.main.jobs

import app.dialog.LanguageDialog
import com.velnonor.sub4sub.screens.main.MainActivity

internal class RecreateListener(private val activity: MainActivity) : LanguageDialog.Callback {
    override fun onSelected() {
        activity.recreate()
    }
}
