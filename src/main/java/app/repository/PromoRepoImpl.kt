/*
 * Implements PromoRepository by calling the cross-promotion endpoint through SafeApiRequest's
 * apiRequest wrapper. Nothing is caught here, so any exception from apiRequest reaches the caller,
 * as the @Throws declaration lists.
 */
package app.repository

import app.data.ErrorCodeException
import app.data.NoConnectionException
import domain.PromoRepository
import app.net.ApiService
import app.net.SafeApiRequest
import com.velnonor.sub4sub.data.remote.dto.response.CrossPromotionApiResponse

class PromoRepoImpl(val remoteApi : ApiService) : PromoRepository, SafeApiRequest() {

    @Throws(NoConnectionException::class, ErrorCodeException::class)
    override suspend fun fetchPromos(): List<CrossPromotionApiResponse> {
        return apiRequest {
            remoteApi.fetchCrossPromotions()
        }
    }
}
