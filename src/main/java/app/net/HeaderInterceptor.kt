/*
 * OkHttp interceptor that rebuilds each outgoing request with authorization, package-name,
 * app-version, locale and time-zone headers, then passes it on down the chain.
 */
package app.net

import android.content.Context
import android.preference.PreferenceManager
import app.prefs.SharedPrefs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.TimeZone

class HeaderInterceptor(private val context: Context, private val sharedPref: SharedPrefs) : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        // The token type and token are joined by a space, so type Bearer and token abc give
        // "Bearer abc"; if a preference is missing, the text null takes its place.
        val authentication =
            sharedPref.prefs.getString("_custom_token_type_", null)+" "+
                    sharedPref.prefs.getString("_auth_token_", null)

        requestBuilder.addHeader("Authorization", authentication)
        requestBuilder.addHeader("Package-Name", context.packageName)
        requestBuilder.addHeader("Apk-Version", "89")
        // Reads the language from the default preferences and falls back to "en" when none is
        // stored.
        val appLocal = PreferenceManager.getDefaultSharedPreferences(context).getString("language_key", "en").toString()
        requestBuilder.addHeader("Locale", appLocal)
        // Sends the zone ID, such as Europe/Berlin, not an offset.
        val timeZone = TimeZone.getDefault().id
        requestBuilder.addHeader("Time-Zone", timeZone)

        return chain.proceed(requestBuilder.build())
    }
}
