/*
 * Implements BillingDataSource by passing each call to BillingApi through the inherited apiRequest
 * and returning its result unchanged. Two fetch methods add fixed arguments that callers cannot
 * change.
 */
package app.repository

import api.BillingApi
import app.net.SafeApiRequest
import domain.BillingDataSource
import com.velnonor.sub4sub.data.remote.dto.request.BonusClaimRequest
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.data.remote.dto.response.User

class BillingRepoImpl(private val api: BillingApi): SafeApiRequest(),
    BillingDataSource {

    override suspend fun submitClaimBonus(request: BonusClaimRequest): User = apiRequest {
        api.submitClaimBonus(request)
    }

    override suspend fun fetchProduct(productId: String): ProductDto = apiRequest {
        api.fetchProduct(productId)
    }

    override suspend fun fetchOblaTra(): List<ProductDto> = apiRequest {
        // The caller gives no parameters, so this fixed argument set is sent on every call.
        api.fetchOblaTra(2, 4, 3, 5, false, false)
    }

    override suspend fun fetchAlsaTia(recharge: Boolean?, campaign: Boolean?): List<ProductDto> = apiRequest {
        // The nullable recharge and campaign flags are passed on as given, after a fixed first
        // argument of 1.
        api.fetchAlsaTia(1, recharge, campaign)
    }

    override suspend fun fetchSubsProducts(): List<ProductDto> = apiRequest {
        api.fetchProducts("subs")
    }
}
