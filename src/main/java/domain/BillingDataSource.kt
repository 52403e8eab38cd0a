package domain

import com.velnonor.sub4sub.data.remote.dto.request.BonusClaimRequest
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.data.remote.dto.response.User

/**
 * The server's products and the bonus claims.
 */
interface BillingDataSource {
    suspend fun submitClaimBonus(request: BonusClaimRequest): User

    suspend fun fetchProduct(productId: String): ProductDto

    /** The boost packs: views, likes, subscribers and comments. */
    suspend fun fetchOblaTra(): List<ProductDto>

    /** The coin packs, filtered by the flags that are not null. */
    suspend fun fetchAlsaTia(recharge: Boolean?, campaign: Boolean?): List<ProductDto>

    suspend fun fetchSubsProducts(): List<ProductDto>
}
