package com.velnonor.sub4sub.data.remote.dto.response

import y7.b_2

/**
 * joinedUser is nullable, so an extra may carry no joined user.
 */
data class TransactionExtra(
    @b_2("joined_user") var joinedUser: JoinedUser?
)
