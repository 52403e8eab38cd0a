/*
 * Pairs a response Product with its billing ProductDetails so both travel together.
 */
package com.velnonor.sub4sub.domain.entities

import com.velnonor.sub4sub.data.remote.dto.response.Product
import com.android.billingclient.api.ProductDetails

data class ProductContainer(
    var product: Product,
    var productDetails: ProductDetails
)
