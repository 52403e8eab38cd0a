/*
 * Describes one video read through Gson: a numeric id, a separate string uid, a title and a
 * thumbnail URL taken from thumbnail_url.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Video(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("uid")
    var uid: String,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String


)
