/*
 * Gson request body reporting a view action on a campaign.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

/**
 * token may be null, and campaignId is serialized under the key campaign.
 */
data class ViewActionRequest(
    @SerializedName("type")
    var type: String,

    @SerializedName("token")
    var token: String?,

    @SerializedName("campaign")
    var campaignId: Int,

    @SerializedName("auto_play_state")
    var autoPlayState: Boolean
)
