package com.velnonor.sub4sub.data.remote.dto.request

import payload.ActionValue

data class CampaignActionRequest(
    val id: ActionValue,
    val type: ActionValue,
    val token: ActionValue?,
    val autoPlayState: ActionValue?
)
