package com.velnonor.sub4sub.domain.entities

import com.android.billingclient.api.ProductDetails

/**
 * Price, discount and reward are held as strings, so no numeric parsing happens here.
 */
data class CoinData(
    var sku: String,
    var quantity: Int,
    var price: String,
    var discount: String,
    var reward: String,
    var feature: String,
    var productDetails: ProductDetails
)
