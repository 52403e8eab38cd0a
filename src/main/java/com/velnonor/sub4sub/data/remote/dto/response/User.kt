package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are non-null and have no defaults, including billingProfile.
 */
data class User(
    @b_2("id") var id: Int,
    @b_2("username") var userName: String,
    @b_2("name") var name: String,
    @b_2("first_name") var firstName: String,
    @b_2("last_name") var lastName: String,
    @b_2("email") var email: String,
    @b_2("picture") var picture: String,
    @b_2("billing_profile") var billingProfile: BillingProfile,
)
