/*
 * Builds the premium offer list by pairing product DTOs from the billing source with store
 * ProductDetails, index by index. The main subscription product and its matching campaign go
 * first, then the other DTOs sorted by price and the default subscription details sorted by
 * first-phase price. The pricing helper derives savings, discount and labels for each pair. Any
 * exception becomes Failure with code -1.
 */
package app.domain.usecase

import app.data.Result
import domain.BillingDataSource
import app.pricing.PricingHelper
import app.ui.CurrencyUtils
import com.android.billingclient.api.ProductDetails
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.domain.entities.PremiumProductData

class PremiumProductUseCase(
    private val billingRepo: BillingDataSource,
    private val pricing: PricingHelper
) {
    suspend fun fetchProducts(): Result<List<PremiumProductData>> {
        return try {
            val orderedDtos = mutableListOf<ProductDto>()
            val orderedDetails = mutableListOf<ProductDetails>()

            // The main product is fetched even when no campaign matches it, but it is only used if
            // the filter below finds one.
            val mainProduct = billingRepo.fetchProduct("com.tubeforces.get_sub.subscribe01")
            val dtos = billingRepo.fetchSubsProducts()
                .sortedWith(PriceComparator())

            val mainCampaign = MyApplication.campaigns
                .filter { it.productId == "com.tubeforces.get_sub.subscribe01" }
            val details = MyApplication.defaultCampaigns
                .filter { it.productType == "subs" }
                .sortedWith(SubscriptionPeriodComparator())

            // The main entry goes first only when a campaign matches that product id, so that
            // both lists stay paired.
            if (mainCampaign.isNotEmpty()) {
                orderedDtos.add(mainProduct)
                orderedDetails.add(mainCampaign[0])
            }
            orderedDtos.addAll(dtos)
            orderedDetails.addAll(details)

            // Both lists are paired by index: the main product first, then the rest
            val result = orderedDetails.mapIndexed { index, pd ->
                val savings = pricing.getSavings(orderedDtos[index].price, pd)
                val base = pricing.getPriceAmount(pd)
                val currency = pricing.getCurrency(pd)
                val discountPercent = pricing.calculateDiscountPercent(
                    savings = savings,
                    base = base,
                    productId = orderedDtos[index].productId
                ).toInt().toString() + "%"
                val title = orderedDtos[index].title
                val subtitle = "${currency} $base${pricing.getPeriodLabel(pd)}"
                val formatted = pricing.getFormattedPrice(pd)
                val symbol = CurrencyUtils.getSymbol(currency)
                PremiumProductData(
                    title,
                    subtitle,
                    formatted,
                    currency,
                    symbol,
                    discountPercent,
                    "MORE",
                    savings.toString(),
                    base.toString(),
                    index == 0,
                    pd,
                    false
                )
            }
            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(e, -1)
        }
    }

    class PriceComparator : Comparator<ProductDto> {
        override fun compare(o1: ProductDto, o2: ProductDto): Int {
            // Sorts ascending, so the cheapest DTO comes first.
            return compareValues(o1.price, o2.price)
        }
    }

    class SubscriptionPeriodComparator : Comparator<ProductDetails> {
        override fun compare(o1: ProductDetails, o2: ProductDetails): Int {
            // Compares the first pricing phase of the first offer. If any link is missing the
            // value is null, and compareValues puts null before any number.
            val p1 = o1.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val p2 = o2.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            return compareValues(p1, p2)
        }
    }
}
