/*
 * Loads remote app configuration and signs the user in on the server with a Google account, saving
 * what comes back into SharedPrefs. Each suspend method first checks connectivity, then runs its
 * call through the inherited apiRequest, writes response fields to preferences and returns
 * Success. Any exception, including the NoConnectionException thrown when offline, becomes a
 * Failure. serverSignIn reads a refer email and a push token that must already be stored under
 * their preference keys.
 */
package app.repository

import android.content.Context
import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import app.data.Result.Failure
import app.data.Result.Success
import app.prefs.SharedPrefs
import app.net.ApiService
import app.net.NetworkInterceptor
import app.net.SafeApiRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.velnonor.sub4sub.data.remote.dto.request.AuthRequest
import com.velnonor.sub4sub.data.remote.dto.response.AppConfigResponse
import com.velnonor.sub4sub.data.remote.dto.response.AuthResponse
import com.tubeforces.sub4sub.R

class AuthRepositoryImpl(
    private val context: Context,
    private val api: ApiService,
    private val network: NetworkInterceptor,
    private val preferences: SharedPrefs
) : SafeApiRequest() {

    suspend fun fetchAppConfig(account: GoogleSignInAccount?): Result<GoogleSignInAccount?> = try {
        if (network.isOnline()) {
            val isVip = preferences.isVip()
            // The account id is stored as text, so a null account or id writes the string "null"
            // rather than removing the key.
            preferences.prefs.edit().putString("_Google_Account_Id", account?.id.toString()).apply()
            val fetchAppConfigResponse = apiRequest { api.fetchAppConfig(isVip, "") }
            saveAppConfig(fetchAppConfigResponse)
            Success(account)
        } else {
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }
    } catch (e: Exception) {
        // Only an ErrorCodeException carries a code; an ErrorCodeException with errorCode 401
        // gives Failure(e, 401), while a NoConnectionException gives Failure(e, -1).
        val code = if (e is ErrorCodeException) e.errorCode else -1
        Failure(e, code)
    }


    suspend fun serverSignIn(account: GoogleSignInAccount?): Result<AuthResponse> = try {
        if (network.isOnline()) {
            val prefs = preferences.prefs
            val refer = prefs.getString("_KeyReferEmail", null)
            // The refer email is cleared after reading and before the request, so it is used up
            // even if sign-in then fails.
            preferences.setReferEmail(null)
            val pushToken = prefs.getString("_Firebase_Push_Token", null)
            // A missing idToken is sent as the text "null"; refer and pushToken may be null.
            val request = AuthRequest(account?.idToken.toString(), refer, pushToken)
            val googleSignIn = apiRequest { api.googleSignIn(request) }
            val credential = googleSignIn.userCredential
            prefs.edit().putString("_custom_credential", credential).apply()
            val inviter = googleSignIn.connectUser
            prefs.edit().putInt("_connect_user_email_", inviter).apply()
            val token = googleSignIn.token
            prefs.edit().putString("_auth_token_", token).apply()
            val tokenType = googleSignIn.tokenType
            prefs.edit().putString("_custom_token_type_", tokenType).apply()
            Success(googleSignIn)
        } else {
            throw NoConnectionException(context.getString(R.string.no_internet_exception_message))
        }
    } catch (e: Exception) {
        val code = if (e is ErrorCodeException) e.errorCode else -1
        Failure(e, code)
    }

    /**
     * Stores talraDor as JSON under INSTANT_OFFER, then each config constant under its own key, so
     * a later duplicate key overwrites an earlier one.
     */
    private fun saveAppConfig(config: AppConfigResponse) {
        val gson = Gson()
        val instantOffer = gson.toJson(config.talraDor)
        preferences.prefs.edit().putString("INSTANT_OFFER", instantOffer).apply()
        config.constants.forEach { configConstants ->
            preferences.prefs.edit().putString(configConstants.key, configConstants.value)
                .apply()
        }
    }
}
