/*
 * Sends a multipart campaign report on the IO dispatcher and reloads the campaign list only on a
 * success result; any other result is ignored.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.screens.campaign.CampaignViewModel
import app.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

internal suspend fun CampaignViewModel.sendCampaignReport(body: MultipartBody) {
    val result = withContext(Dispatchers.IO) { campaignRepository.postCampaignReport(body) }
    when (result) {
        is Result.Success<*> -> getCampaignList()
        else -> {}
    }
}
