/*
 * Posts a campaign request body to the API on the IO dispatcher, after an online check, and wraps
 * the returned CampaignItem in a Result. Unlike the billing calls, nothing is written to
 * preferences.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

suspend fun CampaignCreateRepository.createCampaign(campaignInfo: RequestBody): Result<CampaignItem> = withContext(Dispatchers.IO){
    try {
        if (networkHelper.isOnline().not()){
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }
        val apiResponse = apiRequest { api.createCampaign(campaignInfo)}

        return@withContext Result.Success(apiResponse)
    } catch (e: Exception) {
        // Failures carry the ErrorCodeException's code, or -1 for anything else, such as being
        // offline.
        return@withContext  if (e is ErrorCodeException) Result.Failure(e, e.errorCode) else Result.Failure(e, -1)
    }
}
