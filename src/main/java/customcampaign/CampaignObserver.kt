/*
 * Turns each state published by the custom campaign screen's view model into screen changes. A
 * failure and a success both hide the progress indicator before acting, and any other state
 * changes nothing. The call suspends while the state flow is collected.
 */
package customcampaign

import android.view.View
import app.data.Result
import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Follows the looked-up video: its details are shown for the campaign, a failure with a message
 * is shown as a snackbar.
 */
class CampaignObserver(private val activity: CustomCampaignActivity) {
    suspend fun collect() {
        // With collectLatest, a newer state cancels the handling of an older one that is still
        // running.
        activity.viewModel.uiState.collectLatest { output ->
            when (output) {
                is Result.Failure -> {
                    activity.binding.progressIndicator.visibility = View.INVISIBLE
                    // A failure without a message only hides the indicator and shows no snackbar.
                    output.exception.message?.let {
                        showSnackbar(activity.binding.rootLayout, it, Snackbar.LENGTH_SHORT)
                    }
                }
                is Result.Success -> {
                    activity.binding.progressIndicator.visibility = View.INVISIBLE
                    // The cast assumes every success carries a VideoDetailsContainer; any other
                    // data type throws ClassCastException inside the collector.
                    activity.showVideoDetails(output.data as VideoDetailsContainer)
                }
                else -> {}
            }
        }
    }
}
