/*
 * Gson body identifying a store purchase by package, product and token; all three fields are var,
 * so they stay mutable after construction.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class PurchaseRequest(
    @field:SerializedName("package_name")
    var packageName: String,

    @field:SerializedName("product_id")
    var productId: String,

    @field:SerializedName("purchase_token")
    var purchaseToken: String
)
