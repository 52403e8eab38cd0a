/*
 * Gson decodes an object that holds a single url string.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class ChannelDefaultThumbnail(
    @SerializedName("url") var url: String
)
