/*
 * Gson model linking a User to a type, a state and a creation date string. The date property keeps
 * the JSON key's snake_case name.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equals and hashCode compare references rather than
 * field values.
 */
class CampaignUserDetails(
    @SerializedName("user")
    @Expose
    var user: User,
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("state")
    @Expose
    var state: String,
    @SerializedName("created_date")
    @Expose
    var created_date: String
)
