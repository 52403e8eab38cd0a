package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The numeric id and the string uid are separate fields. All four fields are required.
 */
data class Video(
    @b_2("id") var id: Int,
    @b_2("uid") var uid: String,
    @b_2("title") var title: String,
    @b_2("thumbnail_url") var thumbnailUrl: String
)
