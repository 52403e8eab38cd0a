/*
 * Carries a sku string and three flags that Gson reads from the is_free_trial, is_grace_period and
 * is_account_hold keys.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class SubscriptionInfo(
    @SerializedName("sku") var sku: String,
    @SerializedName("is_free_trial") var isFreeTrial: Boolean,
    @SerializedName("is_grace_period") var isGracePeriod: Boolean,
    @SerializedName("is_account_hold") var isAccountHold: Boolean,
)
