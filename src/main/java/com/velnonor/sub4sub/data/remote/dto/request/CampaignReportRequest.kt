/*
 * Gson body for reporting a campaign; the Kotlin id field is sent as "campaign", together with
 * category and reason.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class CampaignReportRequest(
    @field:SerializedName("campaign")
    val id: String,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("reason")
    val reason: String
)
