/*
 * Fetches the campaign list on the IO dispatcher and wraps it in Result, so callers get errors as
 * values instead of exceptions.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CampaignListFetch(private val repository: ProfileRepository) {
    suspend operator fun invoke() : Result<List<CampaignItem>> = withContext(Dispatchers.IO) {
        return@withContext try {
            // When offline, no request is made; the thrown NoConnectionException is caught below
            // and becomes a Failure with code -1.
            if (!repository.networkMonitor.isOnline()) {
                throw NoConnectionException(
                    repository.context.getString(R.string.no_internet_exception_message)
                )
            }
            val campaignList = repository.apiRequest { repository.remoteApi.fetchCampaigns() }
            Result.Success(campaignList)
        } catch (e: Exception) {
            // An ErrorCodeException keeps its own code; every other exception maps to -1.
            when (e) {
                is ErrorCodeException -> {
                    Result.Failure(e, e.errorCode)
                }
                else -> {
                    Result.Failure(e, -1)
                }
            }
        }
    }
}
