/*
 * Declares suspend calls that fetch a campaign of a given CampaignType, either the next one or a
 * random one, send back the action or view taken on it, report it, and look up a video or channel
 * by id.
 */
package domain

import app.data.campaign.CampaignType
import com.velnonor.sub4sub.data.remote.dto.request.CampaignActionRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignReportRequest
import com.velnonor.sub4sub.data.remote.dto.request.ViewActionRequest
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.data.remote.dto.response.YoutubeChannelDetails
import com.velnonor.sub4sub.data.remote.dto.response.YoutubeVideoDetails
import com.velnonor.sub4sub.domain.entities.CampaignData

/**
 * Other users' campaigns to act on, and the actions and reports sent back for them.
 */
interface CampaignRepository {
    suspend fun fetchCampaign(campaignType: CampaignType, autoPlay: Boolean): CampaignData

    suspend fun fetchRandomCampaign(campaignType: CampaignType, autoPlay: Boolean): CampaignData

    /**
     * The request types are the ones LocalRepository's create methods return.
     */
    suspend fun submitCampaignAction(request: CampaignActionRequest): CampaignActionResponse

    suspend fun submitViewAction(request: ViewActionRequest): CampaignActionResponse

    suspend fun reportCampaign(campaignReportRequest: CampaignReportRequest)

    /**
     * VideoLinkRepository calls this first, then fetchChannel with the returned video's
     * snippet.channelId.
     */
    suspend fun fetchVideo(videoId: String): YoutubeVideoDetails

    suspend fun fetchChannel(channelId: String): YoutubeChannelDetails
}
