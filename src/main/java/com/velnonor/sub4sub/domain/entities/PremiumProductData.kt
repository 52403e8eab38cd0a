/*
 * Bundles the display strings for one premium offer with its billing ProductDetails and flags.
 */
package com.velnonor.sub4sub.domain.entities

import com.android.billingclient.api.ProductDetails

/**
 * isSelected is the only mutable field, so a selection can change without copying the record.
 */
data class PremiumProductData(
    val title: String,
    val subTitle: String,
    val bonusCoins: String,
    val currencyCode: String,
    val currencySymbol: String,
    val discount: String,
    val discountTag: String,
    val mainPrice: String,
    val discountPrice: String,
    var isSelected: Boolean,
    val productDetails: ProductDetails,
    val isMostPopular: Boolean
)
