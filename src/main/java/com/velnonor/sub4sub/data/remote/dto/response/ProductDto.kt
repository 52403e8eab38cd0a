/*
 * Maps a fuller product record from a JSON response: the same eight keys as Product, plus state,
 * view and offer durations, a banner flag, created and modified date strings, and a multiplier.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key duration fills offerDuration, while view_duration fills viewDuration; both dates
 * are kept as raw strings with no parsing.
 */
data class ProductDto(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("product_id")
    var productId: String,
    @SerializedName("price")
    var price: Double,

    @SerializedName("is_offer")
    var isOffer: Boolean,
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("currency")
    var currency: Int = 0,
    @SerializedName("state")
    var state: Int = 0,
    @SerializedName("view_duration")
    var viewDuration: Int = 0,
    @SerializedName("duration")
    var offerDuration: Int = 0,
    @SerializedName("show_in_banner")
    var showInBanner: Boolean,
    @SerializedName("created_date")
    var createdDate: String,
    @SerializedName("modified_date")
    var modifiedDate: String,
    @SerializedName("multiplier")
    var multiplier: Int
)
