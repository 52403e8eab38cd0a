/*
 * Builds the boost offer list. It fetches product DTOs from the billing repo, pairs each with the
 * first campaign ProductDetails that has the same productId, and formats prices, discount and
 * reward text through BoostUseCase helpers. The whole list is emitted as one Success, and any
 * throwable becomes one Error from errorHandler.
 */
package app.purchase

import app.data.Resource
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.OfferPackData
import kotlinx.coroutines.flow.FlowCollector

suspend fun BoostUseCase.emitOffers(collector: FlowCollector<Resource<List<OfferPackData>>>) {
        try {
            val dtos = billingRepo.fetchOblaTra()
            val offers = dtos.map { dto ->
                val details = MyApplication.campaigns.filter { it.productId == dto.productId }
                OfferPackData(
                    sku = dto.productId,
                    currency = dto.currency,
                    quantity = dto.quantity,
                    discountPrice = formatPrice(details[0]),
                    discount = formatDiscount(dto),
                    reward = "${dto.quantity} " + when (dto.currency) {
                        2 -> "View"
                        3 -> "Subs"
                        4 -> "Like"
                        else -> "comments"
                    },
                    productDetails = details[0],
                    mainPrice = formatEffectivePrice(dto, details[0]),
                    offerDuration = dto.offerDuration
                )
            }
            collector.emit(Resource.Success(offers))
        } catch (t: Throwable) {
            collector.emit(Resource.Error(errorHandler.handle(t)))
        }
    }
