package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName as ApiField

data class CampaignReportRequest(
    @field:ApiField("campaign")
    val id: String,
    @field:ApiField("category")
    val category: String,
    @field:ApiField("reason")
    val reason: String
)
