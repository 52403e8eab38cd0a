package com.velnonor.sub4sub.data.remote.dto.request

import serialization.ApiField

data class CampaignReportRequest(
    @field:ApiField("campaign")
    val id: String,
    @field:ApiField("category")
    val category: String,
    @field:ApiField("reason")
    val reason: String
)
