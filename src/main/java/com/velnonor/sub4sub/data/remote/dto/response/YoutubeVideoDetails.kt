/*
 * Pairs a video id with its VideoSnippet, read from keys "id" and "snippet".
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class YoutubeVideoDetails(
    @SerializedName("id")
    var id:String,

    @SerializedName("snippet")
    var snippet:VideoSnippet,


    )
