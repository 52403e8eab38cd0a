package com.velnonor.sub4sub.domain.entities

import com.velnonor.sub4sub.data.remote.dto.response.MultiPackOffer
import com.android.billingclient.api.ProductDetails

/**
 * Both fields are mutable var properties, so equality and hashCode follow later reassignment.
 */
data class MultiPackContainer (
    var multiPackOffer     : MultiPackOffer ,
    var productDetails    : ProductDetails
        )
