/*
 * Holds one key and value string pair decoded by Gson.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    @SerializedName("key") var key: String?,
    @SerializedName("value") var value: String?
)
