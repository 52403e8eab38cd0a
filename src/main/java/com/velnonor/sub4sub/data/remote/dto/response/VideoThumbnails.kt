/*
 * Holds only the medium-size thumbnail, read from the JSON key "medium".
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class VideoThumbnails(
    @SerializedName("medium")
    var medium:VideoMediumThumbnail,
)
