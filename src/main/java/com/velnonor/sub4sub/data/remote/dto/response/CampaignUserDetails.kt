/*
 * Gson decodes a campaign's user entry: the nested User plus type, state and creation-date
 * strings.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * As a plain class, its equals compares references, not fields.
 */
class CampaignUserDetails(
    @SerializedName("user") var user: User,
    @SerializedName("type") var type: String,
    @SerializedName("state") var state: String,
    @SerializedName("created_date") var createdDate: String
)
