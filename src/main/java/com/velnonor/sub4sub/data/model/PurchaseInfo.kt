/*
 * Holds a list of products and one offer, read from the JSON keys products and offer.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PurchaseInfo(
    @SerializedName("products")
    @Expose
    var products: List<Product> = emptyList(),

    @SerializedName("offer")
    @Expose
    var offer: Offer,

    )
