/*
 * Gson decodes a product pack record into this class. Each property takes the JSON key named in
 * its SerializedName, so renaming a property does not change its key.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * currency is an Int code, and the created and modified dates stay as raw strings for callers to
 * parse.
 */
data class MultiPackOffer(
    @SerializedName("title")
    var title: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("product_id")
    var productId: String,

    @SerializedName("quantity")
    var quantity: Int,

    @SerializedName("view_duration")
    var viewDuration: Int,

    @SerializedName("price")
    var price: Double,

    @SerializedName("is_offer")
    var isOffer: Boolean,

    @SerializedName("currency")
    var currency: Int,

    @SerializedName("created_date")
    var createdDate: String,

    @SerializedName("modified_date")
    var modifiedDate: String
)
