package domain

import com.velnonor.sub4sub.data.remote.dto.response.CrossPromotionApiResponse

/**
 * The other apps promoted on the free-coins screen.
 */
interface PromoRepository {
    suspend fun fetchPromos(): List<CrossPromotionApiResponse>
}
