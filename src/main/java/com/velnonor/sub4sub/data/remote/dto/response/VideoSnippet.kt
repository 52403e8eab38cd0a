package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Maps a video's snippet. Each b_2 string is the JSON key read into the property below it.
 */
data class VideoSnippet(
    @b_2("channelId")
    var channelId:String,

    @b_2("title")
    var title:String,

    @b_2("thumbnails")
    var thumbnails: VideoThumbnails,

    @b_2("channelTitle")
    var channelTitle:String
)
