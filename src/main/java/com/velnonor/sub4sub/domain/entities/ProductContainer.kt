package com.velnonor.sub4sub.domain.entities

import com.velnonor.sub4sub.data.remote.dto.response.Product
import y1.k_2

/**
 * Pairs a Product with its productDetails; both fields can be replaced later.
 */
data class ProductContainer(
    var product: Product,
    var productDetails: k_2
)
