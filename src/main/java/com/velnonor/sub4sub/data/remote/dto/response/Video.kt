/*
 * Holds a video decoded by Gson, with a numeric id, a separate uid string, a title and a
 * thumbnail_url.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("id") var id: Int,
    @SerializedName("uid") var uid: String,
    @SerializedName("title") var title: String,
    @SerializedName("thumbnail_url") var thumbnailUrl: String
)
