package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignViewModel
import data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sb.u_2

internal suspend fun CampaignViewModel.sendCampaignReport(body: u_2) {
    // Only a successful post reloads campaigns; failures are dropped without any error event.
    val result = withContext(Dispatchers.IO) { campaignRepository.postCampaignReport(body) }
    when (result) {
        is Result.Success<*> -> reloadCampaigns()
        else -> {}
    }
}
