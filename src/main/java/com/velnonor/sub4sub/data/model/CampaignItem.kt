/*
 * Gson model of one campaign, mapping snake_case JSON keys onto camelCase properties. Subscribes,
 * views and likes each have a rem_ counterpart. Alongside them sit cost, reward, view duration, a
 * nested Video and a nested Channel. Counts are Int, while user_coins and video_length are Long.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy cover all eighteen properties, including the nested video and
 * channel and both date strings.
 */
data class CampaignItem(
    @SerializedName("id")
    @Expose
    var id: Int,
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("subscribes")
    @Expose
    var subscribes: Int,
    @SerializedName("views")
    @Expose
    var views: Int,
    @SerializedName("likes")
    @Expose
    var likes: Int,
    @SerializedName("rem_views")
    @Expose
    var remViews: Int,
    @SerializedName("rem_subscribes")
    @Expose
    var remSubscribes: Int,
    @SerializedName("rem_likes")
    @Expose
    var remLikes: Int,
    @SerializedName("view_duration")
    @Expose
    var viewDuration: Int,
    @SerializedName("cost")
    @Expose
    var cost: Int,
    @SerializedName("reward")
    @Expose
    var reward: Int,
    @SerializedName("video")
    @Expose
    var video: Video,
    @SerializedName("channel")
    @Expose
    var channel: Channel,
    @SerializedName("state")
    @Expose
    var state: String,
    @SerializedName("user_coins")
    @Expose
    var userCoin: Long,
    @SerializedName("video_length")
    @Expose
    var videoLength: Long,
    @SerializedName("created_date")
    @Expose
    var createdDate: String,
    @SerializedName("modified_date")
    @Expose
    var modifiedDate: String
)
