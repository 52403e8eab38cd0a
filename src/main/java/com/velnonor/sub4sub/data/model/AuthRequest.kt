/*
 * Gson request body that sends an auth code with an optional referer and an optional push token.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("auth_code")
    @Expose val authCode: String,
    @SerializedName("referer")
    @Expose val referer: String?,
    @SerializedName("firebase_push_token")
    @Expose val firebasePushToken: String?,
)
