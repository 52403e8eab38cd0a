package com.velnonor.sub4sub.domain.entities

import com.android.billingclient.api.ProductDetails

/**
 * When omitted, discountTag, offerDuration and multiplier default to "MORE", 0 and 1, and reward
 * stays required.
 */
data class OfferPackData(
    var sku             : String,
    var currency        : Int,
    var quantity        : Int,
    var discountPrice    : String,
    var mainPrice       : String,
    var discount        : String,
    var discountTag       : String = "MORE",
    var reward          : String ,
    var productDetails    : ProductDetails,
    var offerDuration: Int = 0,
    var multiplier: Int = 1
)
