package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName as ApiField

data class PurchaseRequest(
    @field:ApiField("package_name")
    var packageName: String,

    @field:ApiField("product_id")
    var productId: String,

    @field:ApiField("purchase_token")
    var purchaseToken: String
)
