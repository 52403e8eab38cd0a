package app.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The screens' one-line analytics call: logs the event name with its value as a parameter of the
 * same name. A screen whose analytics was never set logs nothing.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics?, name: String, value: String) {
        analytics?.logEvent(name, Bundle().apply { putString(name, value) })
    }
}

/** The coin store's (ProductPurchaseActivity) form of [AnalyticsLogger.logEvent]. */
fun FirebaseAnalytics.logEvent(name: String, value: String) = AnalyticsLogger.logEvent(this, name, value)
