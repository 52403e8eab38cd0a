/*
 * Carries a subscription's state, package name, subscription id and purchase token for Gson, with
 * each property tied to a snake_case JSON key.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @Expose
    @SerializedName("has_subscription")
    val hasSubscription: Boolean,
    @Expose
    @SerializedName("package_name")
    var packageName: String,
    @Expose
    @SerializedName("subscription_id")
    var subscriptionId: String,
    @Expose
    @SerializedName("purchase_token")
    var purchaseToken: String,
)
