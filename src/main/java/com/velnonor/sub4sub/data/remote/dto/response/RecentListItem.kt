/*
 * Holds one item of a recent list decoded from JSON; Gson matches the keys named in
 * @SerializedName, so id fills transactionId and created_date fills createdDate.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The nested extra object may be null and, when present, carries the joined user.
 */
data class RecentListItem(
    @SerializedName("id") var transactionId: String?,
    @SerializedName("category") var category: String?,
    @SerializedName("type") var type: String?,
    @SerializedName("amount") var amount: Int = 0,
    @SerializedName("extra") var extra: TransactionExtra?,
    @SerializedName("claimed") var claimed: Boolean,
    @SerializedName("created_date") var createdDate: String,
    @SerializedName("modified_date") var modifiedDate: String
)
