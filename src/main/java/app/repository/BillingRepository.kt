/*
 * Sends coin purchase and subscription records to the API on the IO dispatcher and wraps the
 * outcome in a Result. Each call first checks connectivity. It then runs the request through
 * apiRequest. On success it copies the returned user's billing profile into shared preferences
 * before returning. sendPurchaseInfo and the sendSubscriptionInfo extension follow the same path.
 * verifyPurchase and verifySubscription only delegate to them.
 */
package app.repository

import android.content.Context
import app.net.ApiService
import app.net.NetworkInterceptor
import app.net.SafeApiRequest
import app.prefs.SharedPrefs
import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor properties are public so that top-level extension functions, such as
 * sendSubscriptionInfo, can reach context, api and networkHelper.
 */
class BillingRepository(
    val context: Context,
    val api : ApiService,
    val networkHelper: NetworkInterceptor,
    val preferences: SharedPrefs
) : SafeApiRequest(){

    /**
     * Returns the same preferences instance, not a copy.
     */
    val sharedPref: SharedPrefs get() = preferences

    /**
     * Internal so that the sendSubscriptionInfo extension can call it. Each value is written
     * through its own edit().apply(), so the writes are separate and queued asynchronously.
     * Readers must use exactly these key strings, including "_view_limit".
     */
    internal fun applyBillingProfile(user: User) {
        preferences.setAdmobToken(user.billingProfile.admobToken)
        preferences.setVip(user.billingProfile.isVip)
        preferences.sharedPreferences.edit().putInt("AUTO_PLAY_LIMIT", user.billingProfile.autoPlayLimit).apply()
        preferences.sharedPreferences.edit().putBoolean("IS_LIFE_TIME_VIP", user.billingProfile.isLifetimeVip).apply()
        preferences.sharedPreferences.edit().putInt("LIKE_LIMIT", user.billingProfile.likeLimit).apply()
        preferences.sharedPreferences.edit().putInt("SUBS_LIMIT", user.billingProfile.subscriptionLimit).apply()
        preferences.sharedPreferences.edit().putInt("COMMENT_LIMIT", user.billingProfile.commentLimit).apply()
        preferences.sharedPreferences.edit().putInt("_view_limit", user.billingProfile.viewLimit).apply()
    }

    suspend fun sendPurchaseInfo(request: PurchaseRequest): Result<User> = withContext(Dispatchers.IO){
        try {
            // The offline check throws inside the try, so no request is sent and the caller gets
            // Failure with code -1 and the localized no-internet message.
            if (networkHelper.isOnline().not()){
                throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
            }
            val apiResponse = apiRequest { api.purchase(request)}
            // The profile is stored before Success is returned, so preference reads made after the
            // result arrives already see the new limits and VIP flags.
            applyBillingProfile(apiResponse)

            return@withContext Result.Success(apiResponse)
        } catch (e: Exception) {
            // An ErrorCodeException carrying errorCode 403 becomes Failure(e, 403). Any other
            // exception, including NoConnectionException, becomes Failure(e, -1).
            return@withContext  if (e is ErrorCodeException)  Result.Failure(e, e.errorCode) else Result.Failure(e, -1)
        }
    }

    /** The coin store's name for [sendPurchaseInfo]. */
    suspend fun verifyPurchase(request: PurchaseRequest): Result<User> = sendPurchaseInfo(request)

    /** The VIP store's name for sendSubscriptionInfo. */
    suspend fun verifySubscription(request: SubscriptionRequest): Result<User> = sendSubscriptionInfo(request)
}
