package app.campaign.handlers

import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignViewModel
import app.data.Event
import app.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.deleteCampaignItem

internal suspend fun CampaignViewModel.deleteCampaign(campaign: CampaignItem) {
    val id = campaign.id
    // The repository call runs on the IO dispatcher; the result is handled back on the caller's
    // dispatcher.
    val result = withContext(Dispatchers.IO) { campaignRepository.deleteCampaignItem(id) }
    // A success reloads the list, and any other result type is ignored.
    when (result) {
        is Result.Success<*> -> getCampaignList()
        is Result.Failure -> {
            // The failure code decides: 204 (deleted, with no body) reloads the list, 401 reports
            // an unauthorized session
            when (result.code) {
                204 -> getCampaignList()
                401 -> _unauthorized.value = Event(Unit)
                else -> _errorMessage.value = Event("${result.exception.message}")
            }
        }
        else -> {}
    }
}
