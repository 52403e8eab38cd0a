/*
 * Shows the recent-list dialog for a server response and wires its claim callback to
 * ClaimListener, so claims reach claimBonus. Any exception while building or showing it is printed
 * and swallowed, leaving no dialog.
 */
package app.main.jobs

import app.recent.RecentListDialog
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import com.velnonor.sub4sub.screens.main.MainActivity

internal class RecentListDialogHandler(private val activity: MainActivity) : (RecentList) -> Unit {
    override fun invoke(response: RecentList) {
        try {
            RecentListDialog(
                activity.sharedPref,
                activity.supportFragmentManager,
                response
            ).apply {
                listener = ClaimListener(activity)
            }.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
