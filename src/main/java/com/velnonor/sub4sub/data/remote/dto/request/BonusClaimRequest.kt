/*
 * Gson body for claiming a bonus: category is required, while the transaction id and token may be
 * null.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import com.google.gson.annotations.SerializedName

data class BonusClaimRequest(
    @field:SerializedName("trx_id")
    val trxId: String?,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("token")
    val token: String?
)
