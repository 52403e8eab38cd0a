/*
 * Gson model for a campaign action reply: the user's details under "user_details" and a state
 * string under "action_state".
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CampaignActionResponse(
    @SerializedName("user_details")
    @Expose
    var userDetails: User,
    @SerializedName("action_state")
    @Expose
    var actionState: String
)
