/*
 * One key and value pair, both nullable strings, read from the JSON fields key and value.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    @SerializedName("key")
    @Expose
    var key: String?,

    @SerializedName("value")
    @Expose
    var value: String?
)
