/*
 * Gson request body describing a subscription purchase, serialized with snake_case JSON keys.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

/**
 * hasSubscription is fixed at construction; the three string fields are var and can be reassigned.
 */
data class SubscriptionRequest(
    @SerializedName("has_subscription")
    val hasSubscription: Boolean,

    @SerializedName("package_name")
    var packageName: String,

    @SerializedName("subscription_id")
    var subscriptionId: String,

    @SerializedName("purchase_token")
    var purchaseToken: String
)
