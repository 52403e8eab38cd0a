/*
 * Fetches the users of one campaign in a given state, checking connectivity first and returning
 * the list unchanged as Result.Success.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import com.tubeforces.sub4sub.R

suspend fun CampaignRepository.fetchCampaignDetails(
    campaignId: Int,
    state: String
): Result<List<CampaignUserDetails>> {
    return try {
        // The offline case throws rather than returning directly, so it passes through the same
        // catch and becomes a Failure with code -1.
        if (!connectivity.isOnline()) {
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }

        val response = apiRequest {
            api.fetchCampaignUsers(campaignId, state)
        }

        Result.Success(response)
    } catch (e: Exception) {
        // Only ErrorCodeException carries its own error code, and every other exception maps to
        // -1.
        when (e) {
            is ErrorCodeException -> Result.Failure(e, e.errorCode)
            else -> Result.Failure(e, -1)
        }
    }
}
