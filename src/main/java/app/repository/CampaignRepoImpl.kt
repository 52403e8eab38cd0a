/*
 * Implements the campaign repository by forwarding each call to either the campaign remote source
 * or the API service inside apiRequest. Only the two campaign fetches post-process, mapping the
 * result through toCampaignData after apiRequest returns. The other calls return apiRequest's
 * result unchanged, except reportCampaign, which drops it. No state beyond the two injected
 * sources is kept, so calls need no particular order.
 */
package app.repository

import api.CampaignRemoteDataSource
import domain.CampaignRepository as CampaignRepo
import app.data.campaign.CampaignType
import app.mapper.toCampaignData
import app.net.ApiService
import app.net.SafeApiRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignActionRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignReportRequest
import com.velnonor.sub4sub.data.remote.dto.request.ViewActionRequest

/**
 * Campaign calls go through remoteSource, while video and channel details come straight from
 * apiService. Every call is wrapped in apiRequest from SafeApiRequest.
 */
class CampaignRepoImpl(
    private val remoteSource: CampaignRemoteDataSource,
    private val apiService: ApiService
) : SafeApiRequest(), CampaignRepo {

    /**
     * The CampaignType is sent as its query value, and toCampaignData is applied to the value
     * apiRequest returns, outside the wrapped block.
     */
    override suspend fun fetchCampaign(
        campaignType: CampaignType,
        autoPlay: Boolean
    ) = apiRequest {
        remoteSource.fetchCampaign(
            campaignType = campaignType.query,
            autoPlay = autoPlay
        )
    }.toCampaignData()

    override suspend fun fetchVideo(videoId: String) = apiRequest {
        apiService.fetchVideoDetails(videoId)
    }

    override suspend fun fetchChannel(channelId: String) = apiRequest {
        apiService.fetchChannelDetails(channelId)
    }

    override suspend fun fetchRandomCampaign(
        campaignType: CampaignType,
        autoPlay: Boolean
    ) = apiRequest {
        remoteSource.fetchRandomCampaign(
            campaignType = campaignType.query,
            autoPlay = autoPlay
        )
    }.toCampaignData()

    /**
     * The request's fields are unpacked into separate named arguments, while reportCampaign and
     * submitViewAction pass their request object whole.
     */
    override suspend fun submitCampaignAction(request: CampaignActionRequest) = apiRequest {
        remoteSource.submitCampaignAction(
            id = request.id,
            type = request.type,
            token = request.token,
            autoPlayState = request.autoPlayState
        )
    }

    /**
     * The block body discards apiRequest's result, so this returns Unit whatever the response
     * holds.
     */
    override suspend fun reportCampaign(campaignReportRequest: CampaignReportRequest) {
        apiRequest {
            remoteSource.reportCampaign(campaignReportRequest)
        }
    }

    override suspend fun submitViewAction(request: ViewActionRequest) = apiRequest {
        remoteSource.submitViewAction(request)
    }
}
