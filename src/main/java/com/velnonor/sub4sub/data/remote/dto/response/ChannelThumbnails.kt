/*
 * Gson decodes the thumbnails object, reading only its default key into a ChannelDefaultThumbnail.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class ChannelThumbnails(
    @SerializedName("default") var default: ChannelDefaultThumbnail
)
