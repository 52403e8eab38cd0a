package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName as ApiField

data class AuthRequest(
    @field:ApiField("auth_code")
    val authCode: String,
    @field:ApiField("referer")
    val referer: String?,
    @field:ApiField("firebase_push_token")
    val firebasePushToken: String?
)
