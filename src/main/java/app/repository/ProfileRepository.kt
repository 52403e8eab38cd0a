/*
 * Fetches the signed-in user's profile, claims bonuses and lists recent reward transactions
 * through ApiService. Each network method checks connectivity first and returns Result, turning
 * any exception into a Failure that holds the ErrorCodeException code or -1. Fetching the user
 * also copies its billing profile and email into SharedPrefs. Several thin wrappers reuse
 * fetchUserInfo under other names.
 */
package app.repository

import android.content.Context
import androidx.core.content.edit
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
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class ProfileRepository(
    val context: Context,
    val remoteApi: ApiService,
    val networkMonitor: NetworkInterceptor,
    val sharedPref: SharedPrefs
) : SafeApiRequest() {

    suspend fun claimBonus(body: MultipartBody): Result<User> =
        try {
            if (!networkMonitor.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            val response = apiRequest { remoteApi.claimBonus(body) }
            // After a claim, only the admob token and the VIP flag are refreshed. The limits and
            // the daily bonus flag stay as fetchUserInfo last cached them.
            sharedPref.admobToken = response.billingProfile.admobToken
            sharedPref.isVip = response.billingProfile.isVip
            Success(response)
        } catch (e: Exception) {
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }

    suspend fun fetchRewardList(): Result<RecentList> =
        try {
            if (!networkMonitor.isOnline()) throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            // The list is returned as received and nothing from it is cached.
            val response = apiRequest { remoteApi.fetchRecentTransactions() }
            Success(response)
        } catch (e: Exception) {
            Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
        }

    /**
     * Writes the billing limits under the same keys as CampaignRequestMapper.saveUser, plus the
     * daily bonus flag and the current email. Each edit block is applied separately rather than as
     * one batch.
     */
    private fun cacheBillingProfile(userInfo: User) {
        sharedPref.preferences.edit { putBoolean("_Daily_Bonus", userInfo.billingProfile.dailyBonus) }
        sharedPref.setAdmobToken(userInfo.billingProfile.admobToken)
        sharedPref.setVip(userInfo.billingProfile.isVip)
        sharedPref.preferences.edit { putInt("AUTO_PLAY_LIMIT", userInfo.billingProfile.autoPlayLimit) }
        sharedPref.preferences.edit { putBoolean("IS_LIFE_TIME_VIP", userInfo.billingProfile.isLifetimeVip) }
        sharedPref.preferences.edit { putInt("LIKE_LIMIT", userInfo.billingProfile.likeLimit) }
        sharedPref.preferences.edit { putInt("SUBS_LIMIT", userInfo.billingProfile.subscriptionLimit) }
        sharedPref.preferences.edit { putInt("COMMENT_LIMIT", userInfo.billingProfile.commentLimit) }
        sharedPref.preferences.edit { putInt("_view_limit", userInfo.billingProfile.viewLimit) }
        sharedPref.preferences.edit { putString("_current_email_", userInfo.email) }
    }

    /**
     * Runs on Dispatchers.IO, so callers need not switch threads themselves. The caching runs
     * inside the try, so an exception while writing preferences also produces a Failure instead of
     * escaping.
     */
    suspend fun fetchUserInfo(): Result<User> = withContext(Dispatchers.IO) {
        return@withContext try {
            if (!networkMonitor.isOnline()) {
                throw NoConnectionException(
                    context.getString(R.string.no_internet_exception_message)
                )
            }
            return@withContext Result.Success(apiRequest { remoteApi.fetchUserData() }.also { userInfo ->
                cacheBillingProfile(userInfo)
            })
        } catch (e: Exception) {
            // Same mapping as the other methods: an ErrorCodeException keeps its errorCode, and
            // anything else gets -1.
            return@withContext when (e) {
                is ErrorCodeException -> {
                    Result.Failure(e, e.errorCode)
                }
                else -> {
                    Result.Failure(e, -1)
                }
            }
        }
    }

    /** The user's own campaigns. */
    suspend fun getCampaignList(): Result<List<CampaignItem>> = CampaignListFetch(this)()

    /** The user, or null when it can't be fetched. */
    suspend fun getUser(): User? = (fetchUserInfo() as? Result.Success)?.data

    /** The coin store's name for [fetchUserInfo]. */
    suspend fun fetchProfile(): Result<User> = fetchUserInfo()

    /** The VIP store's name for [fetchUserInfo]. */
    suspend fun me(): Result<User> = fetchUserInfo()
}
