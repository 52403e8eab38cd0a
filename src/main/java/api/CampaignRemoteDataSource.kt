package api

import com.velnonor.sub4sub.data.remote.dto.request.CampaignReportRequest
import com.velnonor.sub4sub.data.remote.dto.request.ViewActionRequest
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Campaigns of other users to act on, and the actions and reports sent back. Paths are relative
 * to the base URL, like ApiService's.
 */
interface CampaignRemoteDataSource {

    @GET("campaign/v3/campaigns/fetch/")
    suspend fun fetchCampaign(
        @Query("type") campaignType: String?,
        @Query("auto_play") autoPlay: Boolean
    ): Response<CampaignItem>

    @GET("campaign/v3/campaigns/random/")
    suspend fun fetchRandomCampaign(
        @Query("type") campaignType: String?,
        @Query("auto_play") autoPlay: Boolean
    ): Response<CampaignItem>

    /**
     * Each value is its own form part; a null token or auto play state is left out.
     */
    @Multipart
    @POST("campaign/v3/campaigns/action/")
    suspend fun submitCampaignAction(
        @Part("campaign") id: RequestBody,
        @Part("type") type: RequestBody,
        @Part("token") token: RequestBody?,
        @Part("auto_play_state") autoPlayState: RequestBody?
    ): Response<CampaignActionResponse>

    @POST("campaign/v3/campaigns/action/")
    suspend fun submitViewAction(@Body request: ViewActionRequest): Response<CampaignActionResponse>

    @POST("campaign/v3/campaigns/report/")
    suspend fun reportCampaign(@Body request: CampaignReportRequest): Response<Unit>
}
