package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Pairs a channel id with its snippet, using the JSON keys named in b_2.
 */
data class YoutubeChannelDetails(
    @b_2("id")
    var id:String,

    @b_2("snippet")
    var snippet: ChannelSnippet
)
