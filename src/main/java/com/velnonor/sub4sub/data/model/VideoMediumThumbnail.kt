/*
 * Holds a single thumbnail URL that Gson reads from a JSON "url" key.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoMediumThumbnail(
    @Expose
    @SerializedName("url")
    var url: String
)
