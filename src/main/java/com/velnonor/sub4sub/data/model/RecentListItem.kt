/*
 * Describes one transaction entry: its category, type, amount, optional extra details and whether
 * it has been claimed.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key id fills transactionId, and both dates are kept as unparsed strings.
 */
data class RecentListItem(
    @SerializedName("id")
    @Expose
    var transactionId: String?,

    @SerializedName("category")
    @Expose
    var category: String?,

    @SerializedName("type")
    @Expose
    var type: String?,

    @SerializedName("amount")
    @Expose
    var amount: Int = 0,

    @SerializedName("extra")
    @Expose
    var extra: TransactionExtra?,

    @SerializedName("claimed")
    @Expose
    var claimed: Boolean,

    @SerializedName("created_date")
    @Expose
    var createdDate: String,

    @SerializedName("modified_date")
    @Expose
    var modifiedDate: String,
)
