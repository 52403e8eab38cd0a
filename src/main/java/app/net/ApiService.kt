/*
 * Declares the Retrofit endpoints the app calls for campaigns, Google sign-in, billing, bonuses,
 * app configuration, cross-promotions, YouTube channel and video lookups, and user data. Every
 * method is a suspend function that returns Retrofit's Response wrapper, so a non-2xx status comes
 * back as a value rather than an exception. SafeApiRequest.apiRequest takes such a call, returns
 * the body on a 2xx status with a body, and turns any other outcome into ErrorCodeException or
 * NoConnectionException. Paths have no leading slash, so they resolve relative to the Retrofit
 * base URL.
 */
package app.net

import com.velnonor.sub4sub.data.remote.dto.request.AuthRequest
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.data.remote.dto.response.AppConfigResponse
import com.velnonor.sub4sub.data.remote.dto.response.AuthResponse
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import com.velnonor.sub4sub.data.remote.dto.response.CrossPromotionApiResponse
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.data.remote.dto.response.YoutubeChannelDetails
import com.velnonor.sub4sub.data.remote.dto.response.YoutubeVideoDetails
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.MultipartBody

interface ApiService {

    @GET("campaign/v3/campaigns/")
    suspend fun fetchCampaigns(): Response<List<CampaignItem>>

    @POST("accounts/v1/google/")
    suspend fun googleSignIn(@Body request: AuthRequest): Response<AuthResponse>

    @POST("billing/v3/subscribe/")
    suspend fun subscribe(@Body request: SubscriptionRequest):Response<User>

    @POST("billing/v3/purchase/")
    suspend fun purchase(@Body request: PurchaseRequest):Response<User>

    /**
     * The caller builds the raw RequestBody, so the caller also sets its content type.
     */
    @POST("campaign/v3/campaigns/")
    suspend fun createCampaign(@Body body: RequestBody): Response<CampaignItem>

    /**
     * Returns the raw ResponseBody, so the caller decides how to read the reply.
     */
    @POST("campaign/v3/campaigns/change/")
    suspend fun changeCampaign(@Body body: MultipartBody): Response<ResponseBody>

    /**
     * The id goes in the query string, so id 5 requests campaign/v3/campaigns/item/?id=5.
     */
    @DELETE("campaign/v3/campaigns/item/")
    suspend fun deleteCampaign(@Query("id") id: Int): Response<ResponseBody>


    @POST("campaign/v3/campaigns/report/")
    suspend fun reportCampaign(@Body body: RequestBody): Response<Unit>

    /**
     * The claimed=false filter is fixed in the path, so this call asks only for unclaimed
     * transactions.
     */
    @GET("billing/v3/transactions/?claimed=false")
    suspend fun fetchRecentTransactions(): Response<RecentList>

    @POST("billing/v3/claim-bonus/")
    suspend fun claimBonus(@Body body: RequestBody): Response<User>

    /**
     * Retrofit appends is_vip as true or false and passes dateTime through unchanged, so the
     * caller picks its format.
     */
    @GET("core/v1/application-config/")
    suspend fun fetchAppConfig(
        @Query("is_vip") isVip: Boolean,
        @Query("datetime") dateTime: String
    ): Response<AppConfigResponse>

    /**
     * Both values become query parameters, campaign_id and state, and the reply is a list of users
     * for that campaign.
     */
    @GET("campaign/v3/campaigns/action/")
    suspend fun fetchCampaignUsers(
        @Query("campaign_id") campaignId: Int,
        @Query("state") state: String
    ): Response<List<CampaignUserDetails>>

    @GET("promo/v1/cross-promotions/")
    suspend fun fetchCrossPromotions(): Response<List<CrossPromotionApiResponse>>

    @GET("youtube/v1/channels/")
    suspend fun fetchChannelDetails(
        @Query("id") id: String
    ): Response<YoutubeChannelDetails>

    @GET("accounts/v1/users/data/")
    suspend fun fetchUserData(): Response<User>


    /**
     * Like fetchChannelDetails, the YouTube id is sent as the id query parameter.
     */
    @GET("youtube/v1/videos/")
    suspend fun fetchVideoDetails(@Query("id") id: String): Response<YoutubeVideoDetails>
}
