/*
 * Wraps the optional joined_user object held in a RecentListItem's extra field.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class TransactionExtra(
    @SerializedName("joined_user") var joinedUser: JoinedUser?
)
