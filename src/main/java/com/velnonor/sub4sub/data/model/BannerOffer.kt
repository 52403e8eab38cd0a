/*
 * Gson-mapped banner offer pairing a product id with its coins, price and duration, plus a title,
 * a description and raw date strings.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BannerOffer(
    @field:SerializedName("title") @field:Expose var title: String,
    @field:SerializedName("description") @field:Expose var description: String,
    @field:SerializedName("duration") @field:Expose var duration: Long,
    @field:SerializedName("product_id") @field:Expose var productId: String,
    @field:SerializedName("coins") @field:Expose var coins: Int,
    @field:SerializedName("price") @field:Expose var price: Double,
    @field:SerializedName("created_date") @field:Expose var created_date: String,
    @field:SerializedName("modified_date") @field:Expose var modified_date: String,
)
