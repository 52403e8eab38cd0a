package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Maps a video's snippet. Each SerializedName string is the JSON key read into the property below it.
 */
data class VideoSnippet(
    @SerializedName("channelId")
    var channelId:String,

    @SerializedName("title")
    var title:String,

    @SerializedName("thumbnails")
    var thumbnails: VideoThumbnails,

    @SerializedName("channelTitle")
    var channelTitle:String
)
