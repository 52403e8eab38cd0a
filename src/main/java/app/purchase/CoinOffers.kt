package app.purchase

import app.data.Resource
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import kotlinx.coroutines.flow.FlowCollector

suspend fun PurchaseLabels.emitCoinOffers(collector: FlowCollector<Resource<List<CoinOfferData>>>) {
        try {
            val dtos = billingRepo.fetchProductsBy(true, null)
            // Walks campaigns, so output order follows campaigns. Campaigns without a matching
            // product are dropped.
            val offers = MyApplication.campaigns.mapNotNull { details ->
                try {
                    // Only the first matching product is used.
                    val dto = dtos.filter { it.productId == details.productId }
                    if (dto.isNotEmpty()) CoinOfferData(
                        discount = buildDiscountLabel(dto[0].quantity * dto[0].multiplier, dto[0].price),
                        visibility = if (sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") "MORE" else "OFF",
                        views = buildViewsLabel(dto[0].quantity * dto[0].multiplier),
                        likes = buildLikesLabel(dto[0].quantity * dto[0].multiplier),
                        subscriber = buildSubsLabel(dto[0].quantity * dto[0].multiplier),
                        comments = buildCommentsLabel(dto[0].quantity * dto[0].multiplier),
                        dto = dto[0],
                        device = details
                    ) else null
                } catch (e: IndexOutOfBoundsException) {
                    // A failing entry is skipped rather than failing the whole list.
                    e.printStackTrace(); null
                }
            }
            collector.emit(Resource.Success(offers))
        } catch (t: Throwable) {
            collector.emit(Resource.Error(errorHandler.handle(t)))
        }
    }
