/*
 * Bridges the recent-list dialog's claim callback to claimBonus, running it in the view model's
 * scope so the work is cancelled with the view model.
 */
package app.main.jobs

import androidx.lifecycle.viewModelScope
import okhttp3.MultipartBody
import app.recent.RecentListDialog
import com.velnonor.sub4sub.screens.main.MainActivity
import kotlinx.coroutines.launch

internal class ClaimListener(private val activity: MainActivity) : RecentListDialog.ClaimCallback {
    override fun onClaim(body: MultipartBody) {
        activity.viewModel.viewModelScope.launch {
            claimBonus(activity.viewModel, body)
        }
    }
}
