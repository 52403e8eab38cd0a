/*
 * Maps a user's JSON record to Kotlin properties through Gson, pairing snake_case keys such as
 * first_name with camelCase names and nesting a billing profile.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Coins use Long, so a balance above the Int limit of 2147483647 still fits.
 */
data class User(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("username")
    var userName: String,
    @Expose
    @SerializedName("name")
    var name: String,
    @Expose
    @SerializedName("first_name")
    var firstName: String,
    @Expose
    @SerializedName("last_name")
    var lastName: String,
    @Expose
    @SerializedName("email")
    var email: String,
    @Expose
    @SerializedName("picture")
    var picture: String,

    @Expose
    @SerializedName("coins")
    var coins: Long,
    @Expose
    @SerializedName("billing_profile")
    var billingProfile: BillingProfile
)
