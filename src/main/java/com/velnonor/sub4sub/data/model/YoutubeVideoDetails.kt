/*
 * Gson model that pairs a video's id with its nested VideoSnippet, read from "id" and "snippet".
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class YoutubeVideoDetails (

    @SerializedName("id")
    @Expose
    var id: String,
    @SerializedName("snippet")
    @Expose
    var snippet: VideoSnippet
)
