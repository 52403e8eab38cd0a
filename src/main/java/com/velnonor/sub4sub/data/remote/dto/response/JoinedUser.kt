/*
 * Holds one user record that Gson decodes from the keys id, username, name, first_name, last_name
 * and picture.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Every name field and picture are nullable, so callers must handle null. id defaults to 0 only
 * when Kotlin code builds the object.
 */
data class JoinedUser(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("username")
    var userName: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("first_name")
    var firstName: String?,

    @SerializedName("last_name")
    var lastName: String?,

    @SerializedName("picture")
    var picture: String?
)
