package payment

import android.content.Context
import app.data.ErrorCodeException
import app.data.Result
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import domain.CampaignRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import links.YoutubeLinkParser

/**
 * Turns a video link into the video and channel details a campaign is created for, through the
 * server's youtube/v1/videos/ and youtube/v1/channels/ lookups. A link that is not a video link
 * gives a Failure without a message: the screens tell the user about such links themselves.
 */
class VideoLinkRepository(
    private val context: Context,
    private val campaignRepository: CampaignRepository
) {

    /** One lookup; the page token is not used by these lookups. */
    suspend fun fetchVideoDetails(pageToken: String?, link: String?): Result<VideoDetailsContainer> =
        withContext(Dispatchers.IO) {
            try {
                val videoId = link?.let { YoutubeLinkParser.getVideoId(it) }
                    ?: return@withContext Result.Failure(IllegalArgumentException(), -1)
                val video = campaignRepository.fetchVideo(videoId)
                val channel = campaignRepository.fetchChannel(video.snippet.channelId)
                Result.Success(
                    VideoDetailsContainer(
                        videoId = video.id,
                        videoTitle = video.snippet.title,
                        videoThumbnail = video.snippet.thumbnails.medium.url,
                        channelId = channel.id,
                        channelTitle = channel.snippet.title,
                        channelDetails = channel.snippet.description,
                        channelThumbnail = channel.snippet.thumbnails.default.url
                    )
                )
            } catch (e: Exception) {
                Result.Failure(e, if (e is ErrorCodeException) e.errorCode else -1)
            }
        }

    /** The same lookup as a flow that first reports loading. */
    fun getVideoDetails(link: String?, pageToken: String?): Flow<Result<VideoDetailsContainer>> = flow {
        emit(Result.LoadingState)
        emit(fetchVideoDetails(pageToken, link))
    }
}
