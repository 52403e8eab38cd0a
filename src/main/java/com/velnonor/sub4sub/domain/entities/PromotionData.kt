/*
 * Mutable record for one promotion entry; reward and isDownloaded default to 0 and false, so
 * callers may omit them.
 */
package com.velnonor.sub4sub.domain.entities

data class PromotionData(
    var url: String,
    var reward: Int = 0,
    var title: String,
    var image: String,
    var rating: Double,
    var duration: Long,
    var downloads: String,
    var description: String,
    var isDownloaded: Boolean = false,
    var applicationId: String = ""
    )
