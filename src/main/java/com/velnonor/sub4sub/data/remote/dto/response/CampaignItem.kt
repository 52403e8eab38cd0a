/*
 * Gson decodes one campaign record from a JSON response into this class, binding each key through
 * its @SerializedName to a mutable property and decoding the nested video and channel objects into
 * Video and Channel.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Only suggested_comment is declared nullable. Gson fills fields by reflection, so a key missing
 * from the JSON can still leave null in a non-null property. The key user_coins maps to userCoin.
 */
data class CampaignItem(
    @SerializedName("id") var id: Int,
    @SerializedName("type") var type: String,
    @SerializedName("subscribes") var subscribes: Int,
    @SerializedName("views") var views: Int,
    @SerializedName("likes") var likes: Int,
    @SerializedName("comments") var comments: Int,
    @SerializedName("rem_views") var remViews: Int,
    @SerializedName("rem_subscribes") var remSubscribes: Int,
    @SerializedName("rem_likes") var remLikes: Int,
    @SerializedName("rem_comments") var remComments: Int,
    @SerializedName("view_duration") var viewDuration: Int,
    @SerializedName("cost") var cost: Int,
    @SerializedName("reward") var reward: Int,
    @SerializedName("video") var video: Video,
    @SerializedName("channel") var channel: Channel,
    @SerializedName("state") var state: String,
    @SerializedName("user_coins") var userCoin: Long,
    @SerializedName("video_length") var videoLength: Long,
    @SerializedName("created_date") var createdDate: String,
    @SerializedName("modified_date") var modifiedDate: String,
    @SerializedName("current_timestamp") var currentTimestamp: Double,
    @SerializedName("suggested_comment") var suggestedComment: String?,
)
