/*
 * Plain holder of campaign figures and totals. Every value is a String, and none carries a JSON
 * name mapping.
 */
package com.velnonor.sub4sub.data.model

data class CampaignDataContainer(
    val tag: String,
    val time: String,
    val subs: String,
    val like: String,
    val view: String,
    val total: String,
    val discount: String,
    val netTotal: String
)
