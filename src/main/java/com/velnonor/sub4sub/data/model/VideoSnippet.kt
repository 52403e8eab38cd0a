/*
 * Gson model for a video's snippet, with each property read from the JSON key of the same name.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoSnippet(
    @SerializedName("channelId")
    @Expose
    var channelId:String,
    @SerializedName("title")
    @Expose
    var title:String,
    @SerializedName("thumbnails")
    @Expose
    var thumbnails:VideoThumbnails,
    @SerializedName("channelTitle")
    @Expose
    var channelTitle:String,
)
