package com.velnonor.sub4sub.domain.entities

import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.android.billingclient.api.ProductDetails

/**
 * Each reward kind is a separate string, and generated equality compares every field, including
 * productDto.
 */
data class CoinOfferData(
    var discount          : String,
    var rewardViews       : String,
    var rewardLikes       : String,
    var rewardComments    : String,
    var rewardSubs        : String,
    var discountTag       : String,
    var productDto        : ProductDto,
    var productDetails    : ProductDetails,
)
