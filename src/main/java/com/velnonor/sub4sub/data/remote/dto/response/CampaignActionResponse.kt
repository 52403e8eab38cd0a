/*
 * Gson reads a campaign action reply into a User plus a plain action-state string.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class CampaignActionResponse(
    @SerializedName("user_details") var userDetails: User,
    @SerializedName("action_state") var actionState: String
)
