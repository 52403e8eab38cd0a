/*
 * Holds one notice record read from a JSON response, with each property bound to its JSON key
 * through Gson's SerializedName.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class Notice(
    @SerializedName("id")
    var id: Int,
    @SerializedName("type")
    var type: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("cancellable")
    var cancellable: Boolean,
)
