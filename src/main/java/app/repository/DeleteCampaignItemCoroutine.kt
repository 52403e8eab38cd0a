/*
 * Deletes a campaign item, failing fast when offline and turning any exception into a
 * Result.Failure.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.tubeforces.sub4sub.R

suspend fun CampaignRepository.deleteCampaignItem(itemId: Int): Result<Unit> {
    return try {
        if (!connectivity.isOnline()) {
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }

        apiRequest {
            api.deleteCampaign(itemId)
        }

        Result.Success(Unit)
    } catch (e: Exception) {
        // ErrorCodeException keeps its own code, and all other exceptions, including the offline
        // one, get -1.
        when (e) {
            is ErrorCodeException -> Result.Failure(e, e.errorCode)
            else -> Result.Failure(e, -1)
        }
    }
}
