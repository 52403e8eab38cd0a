/*
 * Immutable record for one video: its uid, thumbnail URL and title.
 */
package com.velnonor.sub4sub.domain.entities

data class VideoData(
    val uid: String,
    val thumbnailUrl: String,
    val title: String
)
