/*
 * Handles the view model's campaign state with collectLatest. A Failure hides the progress bar and
 * shows the exception message, when one exists, as a short Snackbar. A Success hides the bar and
 * opens the create screen with the data as JSON. ErrorData and LoadingState change nothing.
 */
package app.campaign

import android.view.View
import app.data.Result
import app.ui.openCreateScreen
import app.ui.showSnackbar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun CampaignLinkActivity.videoStateCollector() {
	viewModel.campaignState.collectLatest { output ->
		when (output) {
			is Result.ErrorData -> {
			}
			is Result.Failure -> {
				binding.progressBar.visibility = View.INVISIBLE
				output.exception.message?.let { showSnackbar(binding.rootLayout, it, Snackbar.LENGTH_SHORT) }
			}
			is Result.Success -> {
				binding.progressBar.visibility = View.INVISIBLE
				// The cast throws if the success data is not a VideoDetailsContainer.
				val data = output.data as VideoDetailsContainer
				// The details reach openCreateScreen as a Gson JSON string.
				val json = Gson().toJson(data)
				openCreateScreen(json)
			}
			Result.LoadingState -> {
			}
		}
	}
}
