package com.velnonor.sub4sub.data.remote.dto.request

import serialization.ApiField

data class BonusClaimRequest(
    @field:ApiField("trx_id")
    val trxId: String?,
    @field:ApiField("category")
    val category: String,
    @field:ApiField("token")
    val token: String?
)
