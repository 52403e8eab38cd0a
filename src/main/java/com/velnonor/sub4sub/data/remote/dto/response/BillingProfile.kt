/*
 * Gson fills this response model from JSON. It holds per-kind counters, a coin count, and VIP and
 * daily-bonus flags. It also has six integer limits read from the daily_ keys, optional
 * subscription info and an admob token string.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var, and subscriptionInfo is the only nullable one. SerializedName
 * maps each short daily_ key onto a differently named Kotlin property.
 */
data class BillingProfile(
    @SerializedName(value = "subscribes") var subscribes: Int,
    @SerializedName(value = "views") var views: Int,
    @SerializedName(value = "likes") var likes: Int,
    @SerializedName(value = "comments") var comments: Int,
    @SerializedName(value = "coins") var coins: Int,
    @SerializedName(value = "is_vip") var isVip: Boolean,
    @SerializedName(value = "is_lifetime_vip") var isLifetimeVip: Boolean,
    @SerializedName(value = "daily_bonus") var dailyBonus: Boolean,
    @SerializedName(value = "daily_rsq") var subscriptionLimit: Int,
    @SerializedName(value = "daily_rmq") var commentLimit: Int,
    @SerializedName(value = "daily_rvq") var viewLimit: Int,
    @SerializedName(value = "daily_rlq") var likeLimit: Int,
    @SerializedName(value = "daily_rcq") var campaignLimit: Int,
    @SerializedName(value = "daily_apq") var autoPlayLimit: Int,
    @SerializedName(value = "subscription_info") var subscriptionInfo: SubscriptionInfo?,
    @SerializedName(value = "admob_token") var admobToken: String
)
