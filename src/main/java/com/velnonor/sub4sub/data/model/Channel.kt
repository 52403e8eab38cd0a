/*
 * Gson model of a channel: a numeric id, a string uid, a title, a description and a thumbnail URL,
 * all mutable.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, two channels with equal field values compare equal and share a hash code.
 */
data class Channel(
    @SerializedName("id")
    @Expose
    var id: Int,
    @SerializedName("uid")
    @Expose
    var uid: String,
    @SerializedName("title")
    @Expose
    var title: String,
    @SerializedName("description")
    @Expose
    var description: String,
    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String
)
