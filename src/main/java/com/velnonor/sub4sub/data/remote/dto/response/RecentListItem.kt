package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only amount has a default (0), so it alone may be left out at construction. The id, category,
 * type and extra may be null, but claimed and both dates may not.
 */
data class RecentListItem(
    @b_2("id") var transactionId: String?,
    @b_2("category") var category: String?,
    @b_2("type") var type: String?,
    @b_2("amount") var amount: Int = 0,
    @b_2("extra") var extra: TransactionExtra?,
    @b_2("claimed") var claimed: Boolean,
    @b_2("created_date") var createdDate: String,
    @b_2("modified_date") var modifiedDate: String
)
