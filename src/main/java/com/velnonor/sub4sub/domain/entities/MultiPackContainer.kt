package com.velnonor.sub4sub.domain.entities

import com.velnonor.sub4sub.data.remote.dto.response.MultiPackOffer
import y1.k_2

/**
 * Both fields are mutable var properties, so equality and hashCode follow later reassignment.
 */
data class MultiPackContainer (
    var multiPackOffer     : MultiPackOffer ,
    var productDetails    : k_2
        )
