package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Has the same id-plus-snippet shape as YoutubeChannelDetails, but holds a VideoSnippet instead.
 */
data class YoutubeVideoDetails(
    @b_2("id")
    var id:String,

    @b_2("snippet")
    var snippet:VideoSnippet,


    )
