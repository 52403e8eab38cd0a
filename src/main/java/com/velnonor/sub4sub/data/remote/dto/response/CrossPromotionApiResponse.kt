package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields map to the quoted keys; both dates stay unparsed strings and rating is fractional.
 */
data class CrossPromotionApiResponse(
    @b_2("title")
    var title: String,

    @b_2("description")
    var description: String,

    @b_2("image")
    var image: String,

    @b_2("downloads")
    var downloads: String,

    @b_2("rating")
    var rating: Double,

    @b_2("url")
    var url: String,

    @b_2("duration")
    var duration: Long,

    @b_2("created_date")
    var createdDate: String,

    @b_2("modified_date")
    var modifiedDate: String
)
