package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields map to the quoted keys; price is a Double, quantity and multiplier are Ints.
 */
data class TalraDor(
    @b_2("title")
    var title: String,

    @b_2("description")
    var description: String,

    @b_2("product_id")
    var productId: String,

    @b_2("quantity")
    var quantity: Int,

    @b_2("price")
    var price: Double,

    @b_2("created_date")
    var createdDate: String,

    @b_2("modified_date")
    var modifiedDate: String,

    @b_2("multiplier")
    var multiplier: Int
)
