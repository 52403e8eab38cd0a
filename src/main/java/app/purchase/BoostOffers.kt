package app.purchase

import app.data.Resource
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.OfferPackData
import kotlinx.coroutines.flow.FlowCollector

suspend fun BoostUseCase.emitOffers(collector: FlowCollector<Resource<List<OfferPackData>>>) {
        try {
            val dtos = billingRepo.fetchProducts()
            val offers = dtos.map { dto ->
                val details = MyApplication.campaigns.filter { it.productId == dto.productId }
                OfferPackData(
                    productId = dto.productId,
                    currency = dto.currency,
                    quantity = dto.quantity,
                    actualPrice = formatPrice(details[0]),
                    discount = formatDiscount(dto),
                    quantityTag = "${dto.quantity} " + when (dto.currency) {
                        2 -> "View"
                        3 -> "Subs"
                        4 -> "Like"
                        else -> "comments"
                    },
                    device = details[0],
                    numericPrice = formatEffectivePrice(dto, details[0]),
                    duration = dto.offerDuration
                )
            }
            // Emitted once, only after every product has been mapped.
            collector.emit(Resource.Success(offers))
        } catch (t: Throwable) {
            collector.emit(Resource.Error(errorHandler.handle(t)))
        }
    }
