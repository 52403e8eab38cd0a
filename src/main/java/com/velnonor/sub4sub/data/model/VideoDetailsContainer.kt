/*
 * Bundles video and channel details in read-only properties; unlike its neighbours, it carries no
 * Gson annotations.
 */
package com.velnonor.sub4sub.data.model

data class VideoDetailsContainer(
    val videoId: String,
    val videoTitle: String,
    val videoThumbnail: String,

    val channelId: String,
    val channelTitle: String,
    val channelDetails: String,
    val channelThumbnail: String
)
