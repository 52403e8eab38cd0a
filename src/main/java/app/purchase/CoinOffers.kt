/*
 * Builds coin offers by walking the campaign ProductDetails and matching each to the DTOs from
 * fetchAlsaTia(true, null) with the same productId. Campaigns without a match are dropped, so the
 * order follows campaigns. Every label gets quantity times multiplier as the total amount. One
 * Success or one Error is emitted.
 */
package app.purchase

import app.data.Resource
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import kotlinx.coroutines.flow.FlowCollector

suspend fun PurchaseLabels.emitCoinOffers(collector: FlowCollector<Resource<List<CoinOfferData>>>) {
        try {
            val dtos = billingRepo.fetchAlsaTia(true, null)
            val offers = MyApplication.campaigns.mapNotNull { details ->
                try {
                    // Only the first matching DTO is used when several share a productId.
                    val dto = dtos.filter { it.productId == details.productId }
                    if (dto.isNotEmpty()) CoinOfferData(
                        discount = buildDiscountLabel(dto[0].quantity * dto[0].multiplier, dto[0].price),
                        discountTag = if (sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") "MORE" else "OFF",
                        rewardViews = buildViewsLabel(dto[0].quantity * dto[0].multiplier),
                        rewardLikes = buildLikesLabel(dto[0].quantity * dto[0].multiplier),
                        rewardSubs = buildSubsLabel(dto[0].quantity * dto[0].multiplier),
                        rewardComments = buildCommentsLabel(dto[0].quantity * dto[0].multiplier),
                        productDto = dto[0],
                        productDetails = details
                    ) else null
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace(); null
                }
            }
            collector.emit(Resource.Success(offers))
        } catch (t: Throwable) {
            collector.emit(Resource.Error(errorHandler.handle(t)))
        }
    }
