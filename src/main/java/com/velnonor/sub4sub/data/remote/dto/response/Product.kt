package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, quantity and currency default to 0; every other field must be given.
 */
data class Product(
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
    var currency: Int = 0
)
