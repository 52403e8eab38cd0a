/*
 * Keeps only the "medium" thumbnail entry, and Gson skips any other keys under thumbnails.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoThumbnails(
    @SerializedName("medium")
    @Expose
    var medium:VideoMediumThumbnail
)
