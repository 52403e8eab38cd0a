package app.campaign.handlers

import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignViewModel
import app.data.Event
import data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CampaignViewModel.deleteCampaign(campaign: CampaignItem) {
    val id = campaign.id
    // The repository call runs on the IO dispatcher; the result is handled back on the caller's
    // dispatcher.
    val result = withContext(Dispatchers.IO) { campaignRepository.deleteCampaignItem(id) }
    // A success needs no handling here, and any other result type is ignored.
    when (result) {
        is Result.Success<*> -> {}
        is Result.Failure -> {
            // The failure code decides: 204 reloads the list, 401 reports an unauthorized session
            when (result.code) {
                204 -> reloadCampaigns()
                401 -> unauthorizedEvent.i(Event(Unit))
                else -> errorEvent.i(Event("${result.exception.message}"))
            }
        }
        else -> {}
    }
}
