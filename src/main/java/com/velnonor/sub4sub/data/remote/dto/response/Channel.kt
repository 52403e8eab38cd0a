/*
 * Gson decodes a channel record, which carries a numeric id alongside the string uid, and maps
 * thumbnail_url to thumbnailUrl.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("id") var id: Int,
    @SerializedName("uid") var uid: String,
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String,
    @SerializedName("thumbnail_url") var thumbnailUrl: String,
)
