/*
 * Pairs an app Product with a billing library SkuDetails object.
 */
package com.velnonor.sub4sub.data.model

import com.android.billingclient.api.SkuDetails

data class SKUDataContainer(
    var product: Product,
    var skuDetails: SkuDetails
)
