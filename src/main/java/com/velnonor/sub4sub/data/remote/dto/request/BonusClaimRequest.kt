package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName as ApiField

data class BonusClaimRequest(
    @field:ApiField("trx_id")
    val trxId: String?,
    @field:ApiField("category")
    val category: String,
    @field:ApiField("token")
    val token: String?
)
