/*
 * Gson fills this class from a JSON object with the keys title, description, image, downloads,
 * rating, url, duration, created_date and modified_date.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * downloads arrives as text, rating as a Double and duration as a Long. Each JSON value must match
 * its property's type.
 */
data class CrossPromotionApiResponse(
    @SerializedName("title")
    var title: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("image")
    var image: String,

    @SerializedName("downloads")
    var downloads: String,

    @SerializedName("rating")
    var rating: Double,

    @SerializedName("url")
    var url: String,

    @SerializedName("duration")
    var duration: Long,

    @SerializedName("created_date")
    var createdDate: String,

    @SerializedName("modified_date")
    var modifiedDate: String
)
