package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * id defaults to 0; all name fields and picture may be null.
 */
data class JoinedUser(
    @b_2("id")
    var id: Int = 0,

    @b_2("username")
    var userName: String?,

    @b_2("name")
    var name: String?,

    @b_2("first_name")
    var firstName: String?,

    @b_2("last_name")
    var lastName: String?,

    @b_2("picture")
    var picture: String?
)
