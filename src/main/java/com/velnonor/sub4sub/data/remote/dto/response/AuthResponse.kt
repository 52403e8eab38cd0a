/*
 * Gson model of the authentication response, holding the access and refresh tokens with their
 * expiry.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * expiresAt arrives as an unparsed string; only userCredential and connectUser can be reassigned.
 */
data class AuthResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("token") val token: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("user_cred") var userCredential: String,
    @SerializedName("connect_user") var connectUser: Int
)
