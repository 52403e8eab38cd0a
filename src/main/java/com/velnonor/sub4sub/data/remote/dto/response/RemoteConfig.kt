package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both key and value are nullable, so readers must handle a missing key or value.
 */
data class RemoteConfig(
    @b_2("key") var key: String?,
    @b_2("value") var value: String?
)
