/*
 * Gson decodes a product record into this class. It has the same fields as the pack record, but
 * without view_duration, is_offer and currency.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Adds an Int multiplier beside quantity and a Double price, and keeps both dates as raw strings.
 */
data class TalraDor(
    @SerializedName("title")
    var title: String,

    @SerializedName("description")
    var description: String,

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
