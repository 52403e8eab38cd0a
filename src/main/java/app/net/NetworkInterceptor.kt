/*
 * Stops each OkHttp request before it is sent when the device has no usable network, throwing
 * NoConnectionException, which SafeApiRequest.apiRequest rethrows as its own
 * NoConnectionException. isOnline uses the NetworkCapabilities API on Android 6.0 (M) and later
 * and the older NetworkInfo API below that.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.data.NoConnectionException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor(context: Context) : Interceptor {
    /**
     * Keeps the application context, so the interceptor does not hold on to an Activity or other
     * short-lived context.
     */
    private val context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOnline()) throw NoConnectionException("Can't Connect! Check your internet connection and retry.")
        return chain.proceed(chain.request())
    }

    //Function to check Network Connection
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network, or no capabilities for it, the device counts as offline.
            val network: Network = connectivityManager.activeNetwork ?: return false
            val hasCapability =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            // Only the transport type is checked: Wi-Fi, cellular or Ethernet count as online, and
            // any other transport, such as Bluetooth alone, counts as offline.
            return when {
                hasCapability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasCapability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasCapability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            // On older versions the same three link kinds are matched through NetworkInfo.type.
            val info = connectivityManager.activeNetworkInfo ?: return false
            return (info.type == ConnectivityManager.TYPE_WIFI
                || info.type == ConnectivityManager.TYPE_MOBILE
                || info.type == ConnectivityManager.TYPE_ETHERNET)
        }
    }
}
