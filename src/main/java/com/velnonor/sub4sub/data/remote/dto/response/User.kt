/*
 * Holds a user's profile as decoded by Gson, which maps username to userName and first_name and
 * last_name to camelCase names.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The nested billing_profile object is decoded into a BillingProfile.
 */
data class User(
    @SerializedName("id") var id: Int,
    @SerializedName("username") var userName: String,
    @SerializedName("name") var name: String,
    @SerializedName("first_name") var firstName: String,
    @SerializedName("last_name") var lastName: String,
    @SerializedName("email") var email: String,
    @SerializedName("picture") var picture: String,
    @SerializedName("billing_profile") var billingProfile: BillingProfile,
)
