/*
 * Sends campaign reports and campaign state changes to ApiService, checking connectivity before
 * each call. Both methods wrap the outcome in Result. A returned request gives Success(Unit). Any
 * exception gives Failure, carrying the exception and an error code.
 */
package app.repository

import android.content.Context
import app.data.ErrorCodeException
import app.data.Result.Failure
import app.data.NoConnectionException
import app.data.Result
import app.data.Result.Success
import app.net.ApiService
import app.net.NetworkInterceptor
import app.net.SafeApiRequest
import com.tubeforces.sub4sub.R
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CampaignRepository(
    val context: Context,
    val api: ApiService,
    val connectivity: NetworkInterceptor
) : SafeApiRequest() {

    suspend fun postCampaignReport(body: RequestBody): Result<Unit> =
        try {
            // An offline device throws here so that the catch below reports it as a Failure, like
            // any other exception.
            if (!connectivity.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            // The response value is not used. Only whether apiRequest returns or throws decides
            // Success or Failure.
            apiRequest { api.reportCampaign(body) }
            Success(Unit)
        } catch (e: Exception) {
            // An ErrorCodeException keeps its own errorCode, and every other exception gets -1.
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }

    suspend fun updateCampaignState(state: MultipartBody): Result<Unit> =
        try {
            if (!connectivity.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            apiRequest { api.changeCampaign(state) }
            Success(Unit)
        } catch (e: Exception) {
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }
}
