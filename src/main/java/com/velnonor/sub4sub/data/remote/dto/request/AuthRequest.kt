/*
 * Gson body for sign-in, sent under the snake_case names. A null referer or push token is left out
 * unless the Gson instance serializes nulls.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @field:SerializedName("auth_code")
    val authCode: String,
    @field:SerializedName("referer")
    val referer: String?,
    @field:SerializedName("firebase_push_token")
    val firebasePushToken: String?
)
