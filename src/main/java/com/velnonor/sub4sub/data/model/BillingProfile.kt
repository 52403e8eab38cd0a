/*
 * Gson-mapped billing state: VIP and lifetime-VIP flags, a daily bonus flag, three daily limits
 * and optional subscription details.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The limit property names differ from their JSON keys, such as daily_rsq for subscription_limit.
 */
data class BillingProfile(
    @SerializedName("is_vip") @Expose var isVip: Boolean,
    @SerializedName("is_lifetime_vip") @Expose var isLifetimeVip: Boolean,
    @SerializedName("daily_bonus") @Expose var dailyBonus: Boolean,
    @SerializedName("daily_rsq") @Expose var subscription_limit: Int,
    @SerializedName("daily_rlq") @Expose var like_limit: Int,
    @SerializedName("daily_apq") @Expose var auto_play_limit: Int,
    @SerializedName("subscription_info") @Expose var subscription_info: SubscriptionInfo?,
)
