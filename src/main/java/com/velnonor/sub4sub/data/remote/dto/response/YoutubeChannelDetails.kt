package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Pairs a channel id with its snippet, using the JSON keys named in SerializedName.
 */
data class YoutubeChannelDetails(
    @SerializedName("id")
    var id:String,

    @SerializedName("snippet")
    var snippet: ChannelSnippet
)
