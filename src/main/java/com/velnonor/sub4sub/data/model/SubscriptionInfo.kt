/*
 * Holds a subscription's sku and three status flags for free trial, grace period and account hold,
 * each mapped from the JSON key of the same name.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscriptionInfo(
    @SerializedName("sku")
    @Expose
    var sku: String,

    @SerializedName("is_free_trial")
    @Expose
    var is_free_trial: Boolean,

    @SerializedName("is_grace_period")
    @Expose
    var is_grace_period: Boolean,

    @SerializedName("is_account_hold")
    @Expose
    var is_account_hold: Boolean
)
