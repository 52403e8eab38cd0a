package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields map to the quoted keys; currency is an Int rather than text, and dates stay strings.
 */
data class MultiPackOffer(
    @b_2("title")
    var title: String,

    @b_2("description")
    var description: String,

    @b_2("product_id")
    var productId: String,

    @b_2("quantity")
    var quantity: Int,

    @b_2("view_duration")
    var viewDuration: Int,

    @b_2("price")
    var price: Double,

    @b_2("is_offer")
    var isOffer: Boolean,

    @b_2("currency")
    var currency: Int,

    @b_2("created_date")
    var createdDate: String,

    @b_2("modified_date")
    var modifiedDate: String
)
