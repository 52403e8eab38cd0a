/*
 * Holds campaign form values; every field, including totals and discount, is a String.
 */
package com.velnonor.sub4sub.domain.entities

data class CampaignCreateDataContainer(
    val tag: String,
    val time: String,
    val subs: String,
    val comment: String,
    val like: String,
    val view: String,
    val total: String,
    val discount: String,
    val netTotal: String
)
