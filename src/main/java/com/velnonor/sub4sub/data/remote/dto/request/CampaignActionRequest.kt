package com.velnonor.sub4sub.data.remote.dto.request

import okhttp3.RequestBody as ActionValue

data class CampaignActionRequest(
    val id: ActionValue,
    val type: ActionValue,
    val token: ActionValue?,
    val autoPlayState: ActionValue?
)
