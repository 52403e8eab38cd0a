/*
 * Carries the package name, product id and purchase token, written to JSON under snake_case keys
 * such as purchase_token.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PurchaseRequest(
    @SerializedName("package_name")
    @Expose
    var packageName: String,

    @SerializedName("product_id")
    @Expose
    var productId: String,

    @SerializedName("purchase_token")
    @Expose
    var purchaseToken: String
)
