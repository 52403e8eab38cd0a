/*
 * Gson decodes a channel's title, its description and its nested thumbnails object.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class ChannelSnippet(
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String,
    @SerializedName("thumbnails") var thumbnails: ChannelThumbnails
)
