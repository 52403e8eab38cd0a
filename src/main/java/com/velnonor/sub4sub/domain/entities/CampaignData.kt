/*
 * Carries one campaign's values: view, like, subscribe and comment counts, each with a rem
 * counterpart, plus reward, timing, video and channel details.
 */
package com.velnonor.sub4sub.domain.entities

/**
 * Only suggestedComment is nullable, and it defaults to null; every other property must be passed
 * in.
 */
data class CampaignData(
    var id: Int,
    var type: String,
    var state: String,
    var views: Int,
    var likes: Int,
    var subscribes: Int,
    var comments: Int,
    var remViews: Int,
    var remLikes: Int,
    var remSubscribes: Int,
    var remComments: Int,
    var viewDuration: Int,
    var videoLength: Long,
    var reward: Int,
    var videoUid: String,
    var videoTitle: String,
    var videoThumbnailUrl: String,
    var channelId: String,
    var channelTitle: String,
    var channelDescription: String,
    var channelThumbnailUrl: String,
    var currentTimestamp: Double,
    var campaignRetrieveTime: Long,
    var suggestedComment: String? = null
)
