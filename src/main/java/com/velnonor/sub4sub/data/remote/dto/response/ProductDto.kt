package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds Product's keys plus state, durations, banner flag, dates and multiplier. The offerDuration
 * property is bound to the key "duration", not to its own name.
 */
data class ProductDto(
    @b_2("id")
    var id: Int = 0,
    @b_2("title")
    var title: String,
    @b_2("description")
    var description: String,
    @b_2("product_id")
    var productId: String,
    @b_2("price")
    var price: Double,

    @b_2("is_offer")
    var isOffer: Boolean,
    @b_2("quantity")
    var quantity: Int = 0,
    @b_2("currency")
    var currency: Int = 0,
    @b_2("state")
    var state: Int = 0,
    @b_2("view_duration")
    var viewDuration: Int = 0,
    @b_2("duration")
    var offerDuration: Int = 0,
    @b_2("show_in_banner")
    var showInBanner: Boolean,
    @b_2("created_date")
    var createdDate: String,
    @b_2("modified_date")
    var modifiedDate: String,
    @b_2("multiplier")
    var multiplier: Int
)
