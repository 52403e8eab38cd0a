/*
 * Gson model of a purchasable banner offer with its text, product id, quantity, price, duration
 * and multiplier.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null var; the dates stay raw strings and price is a Double.
 */
data class BannerOffer(

    @SerializedName("title")
    var title: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("duration")
    var duration: Long,

    @SerializedName("product_id")
    var productId: String,

    @SerializedName("quantity")
    var quantity: Int,

    @SerializedName("price")
    var price: Double,

    @SerializedName("created_date")
    var createdDate: String,

    @SerializedName("modified_date")
    var modifiedDate: String,

    @SerializedName("multiplier")
    var multiplier: Int
)
