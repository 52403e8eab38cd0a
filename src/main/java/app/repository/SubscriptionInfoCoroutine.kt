/*
 * Sends a subscription record on the IO dispatcher. It follows the same steps as sendPurchaseInfo:
 * online check, apiRequest, then storing the billing profile, and on any exception it returns
 * Failure.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingRepository.sendSubscriptionInfo(request: SubscriptionRequest): Result<User> = withContext(Dispatchers.IO){
    try {
        if (networkHelper.isOnline().not()){
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }
        val apiResponse = apiRequest { api.subscribe(request)}
        // The preferences are updated only when the request returns a user, so a failed call
        // leaves the stored limits unchanged.
        applyBillingProfile(apiResponse)

        return@withContext Result.Success(apiResponse)
    } catch (e: Exception) {
        // The error code comes from an ErrorCodeException, or is -1 otherwise.
        return@withContext  if (e is ErrorCodeException)  Result.Failure(e, e.errorCode) else Result.Failure(e, -1)
    }
}
