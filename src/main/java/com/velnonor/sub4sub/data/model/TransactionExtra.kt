/*
 * Wraps the nullable user read from a transaction's "joined_user" JSON key.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionExtra(@Expose @SerializedName("joined_user") var joinedUser: JoinedUser?)
