/*
 * Handles Firebase Cloud Messaging callbacks by turning incoming push messages into local
 * notifications and saving refreshed tokens. onMessageReceived takes the title and body from the
 * notification payload, or from the data map when there is none, and passes them to
 * showNotification. showNotification picks the target activity from the Google sign-in state and
 * the click action, copies chosen data values into the intent as extras, and hands it with an
 * optional image URL to NotificationHelper. onNewToken keeps the latest token in private
 * preferences. Both message methods catch every exception, so a malformed message shows nothing
 * instead of crashing the service.
 */
package com.velnonor.sub4sub.fcm

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.google.firebase.messaging.RemoteMessage
import com.velnonor.sub4sub.screens.details.DetailsActivity
import com.velnonor.sub4sub.screens.main.MainActivity
import com.velnonor.sub4sub.screens.splash.SplashActivity

import notification.NotificationHelper

import com.google.android.gms.auth.api.signin.GoogleSignIn

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * Null until the first notification; replaced by a new helper each time showNotification runs.
     */
    var notificationHelper: NotificationHelper? = null


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // A missing title or body is shown as empty text.
            if (remoteMessage.notification != null) {
                showNotification(
                    remoteMessage.notification?.title.orEmpty(),
                    remoteMessage.notification?.body.orEmpty(), remoteMessage
                )
            } else {
                // Data-only messages read the "title" and "message" keys; a missing key likewise
                // becomes empty text.
                showNotification(
                    remoteMessage.data["title"].orEmpty(), remoteMessage.data["message"]
                        .orEmpty(), remoteMessage
                )
            }
        } catch (e: Exception) {
            // The failure is only printed to standard output, and the message is dropped.
            println("error -->" + e.localizedMessage)
        }
    }


    @SuppressLint("LongLogTag")
    override fun onNewToken(token: String) {
        Log.d("FirebaseMessagingService", "onNewToken: $token")
        // Writes the token under "_Firebase_Push_Token", replacing any earlier token; apply saves
        // asynchronously.
        val pref = applicationContext.getSharedPreferences(
            "MY_SHARED_PREF",
            Context.MODE_PRIVATE
        )
        pref.edit()
            .putString("_Firebase_Push_Token", token).apply()
    }

    fun showNotification(title: String, message: String, remoteMessage: RemoteMessage) {
        try {
            val imageUrl = remoteMessage.data["imageUrl"]

            // Returns null when no Google account is signed in on this device.
            val session = GoogleSignIn.getLastSignedInAccount(this)
            // Logged in when the stored session holds a value
            val isLogged = session != null

            val intent: Intent = if (isLogged) {
                // The click action comes only from the notification payload, so data-only messages
                // have none and open plain MainActivity. Matching is by exact string.
                when (remoteMessage.notification?.clickAction) {
                    "com.tubeforces.get_sub.ui.campaign_details.CampaignDetailsActivity" -> {
                        Intent(this, DetailsActivity::class.java).apply {
                            // If the key is absent from the data map, the extra is stored as null.
                            putExtra(
                                "campaign_details",
                                remoteMessage.data["campaign_details"]
                            )
                        }
                    }
                    "com.tubeforces.get_sub.ui.home.HomeActivity" -> {
                        Intent(this, MainActivity::class.java).apply {
                            putExtra(
                                "purchase_package_id",
                                remoteMessage.data["purchase_package_id"]
                            )
                            putExtra(
                                "invite_dialog",
                                remoteMessage.data["invite_dialog"]
                            )
                            putExtra(
                                "subscription_dialog",
                                remoteMessage.data["subscription_dialog"]
                            )
                        }
                    }
                    else -> {
                        Intent(this, MainActivity::class.java)
                    }
                }
            } else {
                // Signed-out users always land on SplashActivity without extras, whatever the
                // click action.
                Intent(this, SplashActivity::class.java)
            }
            // The two branches differ only in the image argument: a missing or empty "imageUrl"
            // becomes null. The null check also narrows imageUrl to a non-null String.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl != null) {
                notificationHelper = NotificationHelper(applicationContext)
                // setFlags replaces all flags on the intent with just FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notificationHelper?.show(title, message, intent, imageUrl)
            } else {
                notificationHelper = NotificationHelper(applicationContext)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notificationHelper?.show(title, message, intent, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
