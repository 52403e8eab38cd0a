/*
 * Wraps a single url string that Gson reads from the url key.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class VideoMediumThumbnail(
    @SerializedName("url") var url: String
)
