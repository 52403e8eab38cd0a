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
import app.prefs.SharedPrefs
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.tubeforces.sub4sub.R

class ProfileRepository(
    private val context: Context,
    private val remoteApi: ApiService,
    private val networkMonitor: NetworkInterceptor,
    private val sharedPref: SharedPrefs
) : SafeApiRequest() {

    suspend fun claimBonus(body: sb.u_2): Result<User> =
        try {
            // When offline, no request is sent and the stored prefs stay as they were.
            if (!networkMonitor.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            val response = apiRequest { remoteApi.claimBonus(body) }
            // The premium flags are stored only after apiRequest returns. A failed claim throws
            // before this line, so the old values are kept.
            sharedPref.admobToken = response.billingProfile.admobToken
            sharedPref.isVip = response.billingProfile.isVip
            Success(response)
        } catch (e: Exception) {
            // A non-ErrorCodeException failure, such as no connection, reports code -1.
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }

    suspend fun fetchRewardList(): Result<RecentList> =
        try {
            if (!networkMonitor.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            val response = apiRequest { remoteApi.fetchRecentTransactions() }
            Success(response)
        } catch (e: Exception) {
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }
}
