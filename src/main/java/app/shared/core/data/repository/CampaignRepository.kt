package app.shared.core.data.repository

import android.content.Context
import api.CampaignRemoteDataSource
import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import app.net.NetworkInterceptor
import app.net.SafeApiRequest
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The campaigns of the subscribe and like screens: one campaign of a type to act on, and the
 * action sent back. Never throws: failures come back as Failure with the server's error code, or
 * -1 otherwise.
 */
class CampaignRepository(
    private val context: Context,
    private val api: CampaignRemoteDataSource,
    private val network: NetworkInterceptor
) : SafeApiRequest() {

    /** A campaign of [type] ("subscribe", "like") to act on. */
    suspend fun getCampaign(type: String): Result<CampaignItem> = request {
        apiRequest { api.fetchCampaign(type, false) }
    }

    /** The like screen's name for [getCampaign]. */
    suspend fun fetchCampaign(type: String): Result<CampaignItem> = getCampaign(type)

    /** Sends the form's "campaign" and "type" as the action on that campaign. */
    suspend fun sendAction(body: MultipartBody): Result<CampaignActionResponse> = request {
        val campaign = body.part("campaign") ?: throw ErrorCodeException("No campaign")
        val type = body.part("type") ?: throw ErrorCodeException("No action type")
        apiRequest { api.submitCampaignAction(campaign, type, null, null) }
    }

    private fun MultipartBody.part(name: String): RequestBody? =
        parts.firstOrNull { it.headers?.get("Content-Disposition")?.contains("name=\"$name\"") == true }?.body

    private suspend fun <T> request(call: suspend () -> T): Result<T> = try {
        if (!network.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        Result.Success(call())
    } catch (e: Exception) {
        Result.Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
    }
}
