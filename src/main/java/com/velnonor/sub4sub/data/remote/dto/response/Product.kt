/*
 * Describes a product entry from a JSON response, binding each property to its snake_case JSON key
 * through Gson annotations such as product_id and is_offer.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class Product(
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
    var currency: Int = 0
)
