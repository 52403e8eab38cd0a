/*
 * Sends a named event to Firebase Analytics with each map entry as a string parameter, first
 * tagging the user with the stored user id if one exists. Any exception is printed and swallowed,
 * so logging never fails the caller.
 */
package app.analytics3

import android.os.Bundle
import app.prefs.SharedPrefs
import com.google.firebase.analytics.FirebaseAnalytics

class EventTracker(
    val sharedPref: SharedPrefs,
    val firebaseAnalytics: FirebaseAnalytics
) {

    fun logEvent(name: String, map: Map<String, String>) {
        try {
            val userId = sharedPref.userId
            // With no stored id, setUserId is skipped and the event is still logged.
            if (userId != null)
                firebaseAnalytics.setUserId(userId)
            val bundle = Bundle()
            for ((key, value) in map) {
                println("$key = $value")
                bundle.putString(key, value)
            }
            firebaseAnalytics.logEvent(name, bundle)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
