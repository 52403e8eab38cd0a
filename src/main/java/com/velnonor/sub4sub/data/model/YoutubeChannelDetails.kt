/*
 * Gson model that pairs a channel's id with its nested snippet, read from "id" and "snippet".
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class YoutubeChannelDetails (
    @SerializedName("id")
    @Expose
    var id: String,
    @SerializedName("snippet")
    @Expose
    var snippet: ChannelSnippet
)
