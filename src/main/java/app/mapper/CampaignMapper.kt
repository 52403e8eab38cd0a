package app.mapper

import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.domain.entities.CampaignData

/**
 * The campaign as the screens hold it, with its video and channel flattened. The retrieve time is
 * set when the campaign is shown.
 */
fun CampaignItem.toCampaignData(): CampaignData = CampaignData(
    id = id,
    type = type,
    state = state,
    views = views,
    likes = likes,
    subscribes = subscribes,
    comments = comments,
    remViews = remViews,
    remLikes = remLikes,
    remSubscribes = remSubscribes,
    remComments = remComments,
    viewDuration = viewDuration,
    videoLength = videoLength,
    reward = reward,
    videoUid = video.uid,
    videoTitle = video.title,
    videoThumbnailUrl = video.thumbnailUrl,
    channelId = channel.uid,
    channelTitle = channel.title,
    channelDescription = channel.description,
    channelThumbnailUrl = channel.thumbnailUrl,
    currentTimestamp = currentTimestamp,
    campaignRetrieveTime = 0,
    suggestedComment = suggestedComment
)
