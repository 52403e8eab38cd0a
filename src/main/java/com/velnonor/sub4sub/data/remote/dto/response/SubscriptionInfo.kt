package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is non-null with no default, so sku and all three flags must be supplied.
 */
data class SubscriptionInfo(
    @b_2("sku") var sku: String,
    @b_2("is_free_trial") var isFreeTrial: Boolean,
    @b_2("is_grace_period") var isGracePeriod: Boolean,
    @b_2("is_account_hold") var isAccountHold: Boolean,
)
