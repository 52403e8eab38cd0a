package api

import com.velnonor.sub4sub.data.remote.dto.request.BonusClaimRequest
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.data.remote.dto.response.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Bonus claims and the server's product list. Paths are relative to the base URL, like
 * ApiService's. Currency codes: 1 coins, 2 views, 3 subscribes, 4 likes, 5 comments.
 */
interface BillingApi {

    @POST("billing/v3/claim-bonus/")
    suspend fun submitClaimBonus(@Body request: BonusClaimRequest): Response<User>

    @GET("billing/v3/products/item/")
    suspend fun fetchProduct(@Query("product_id") productId: String): Response<ProductDto>

    /**
     * The repeated currency parameter asks for several currencies at once, e.g.
     * billing/v3/products/?currency=2&currency=4&currency=3&currency=5&is_recharge=false&is_campaign=false.
     */
    @GET("billing/v3/products/")
    suspend fun fetchOblaTra(
        @Query("currency") viewCurrency: Int,
        @Query("currency") likeCurrency: Int,
        @Query("currency") subscribeCurrency: Int,
        @Query("currency") commentCurrency: Int,
        @Query("is_recharge") isRecharge: Boolean,
        @Query("is_campaign") isCampaign: Boolean
    ): Response<List<ProductDto>>

    /**
     * A null flag is left out of the query, so the list is not filtered by it.
     */
    @GET("billing/v3/products/")
    suspend fun fetchAlsaTia(
        @Query("currency") currency: Int,
        @Query("is_recharge") isRecharge: Boolean?,
        @Query("is_campaign") isCampaign: Boolean?
    ): Response<List<ProductDto>>

    @GET("billing/v3/products/")
    suspend fun fetchProducts(@Query("type") type: String): Response<List<ProductDto>>
}
