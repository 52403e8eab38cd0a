/*
 * Gson model wrapping a single thumbnail URL read from the "url" key.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChannelDefaultThumbnail(
    @SerializedName("url")
    @Expose
    var url: String
)
