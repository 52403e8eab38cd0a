/*
 * Gson-mapped token pair returned by authentication, with the expiry kept as the raw "expires_at"
 * string.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token") @Expose val accessToken: String,
    @SerializedName("refresh_token") @Expose val refreshToken: String,
    @SerializedName("expires_at") @Expose val expiresAt: String
)
