/*
 * Sends named events to Firebase Analytics; trackEvent and log are aliases of logEvent, and
 * trackScreen reports a screen view.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

/**
 * Logs the screens' events to Firebase Analytics by name.
 */
class AnalyticsUtil @Inject constructor(private val firebaseAnalytics: FirebaseAnalytics) {

    fun logEvent(name: String) {
        // Only the event name is sent, with no parameters.
        firebaseAnalytics.logEvent(name, null)
    }

    fun trackEvent(name: String) = logEvent(name)

    fun log(name: String) = logEvent(name)

    fun trackScreen(screen: String) {
        // Uses the standard screen view event, with the screen name as its one parameter.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
        })
    }
}
