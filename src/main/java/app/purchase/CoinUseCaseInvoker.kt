/*
 * Fetches product details from the billing source once and pairs each entry of
 * MyApplication.campaigns with the first detail that has the same productId. It then emits one
 * Success holding the resulting CoinData list. Campaigns without a match are left out, and an
 * IndexOutOfBoundsException skips only that campaign. Any other throwable ends the run with a
 * single Error built by errorHandler.
 */
package app.purchase

import app.data.Resource
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.CoinData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CoinUseCase.invokeSuspend(collector: FlowCollector<Resource<List<CoinData>?>>) {
    try {
        // Listing all product details
        val planDetailsResponse = billingRepo.fetchAlsaTia(false, false)

        val list: MutableList<CoinData> = ArrayList()

        // The list keeps the order of MyApplication.campaigns, not the order of the fetched
        // details.
        MyApplication.campaigns.forEach { mainProductDetails ->
            try {



                val filterList = planDetailsResponse.filter { productDetails ->
                    productDetails.productId == mainProductDetails.productId
                }
                if (filterList.isEmpty()) return@forEach
                val productId = filterList[0].productId
                val quantity = filterList[0].quantity
                // The price text comes from the campaign's own one-time offer, while quantity,
                // discount and labels come from the matched detail.
                val amount = mainProductDetails.oneTimePurchaseOfferDetails?.formattedPrice.toString()

                val discount = buildDiscountLabel(
                    quantity = filterList[0].quantity,
                    discount = filterList[0].price
                )

                val title = "${filterList[0].quantity} Coins"
                val subs = buildSubsViewsLabel(quantity = filterList[0].quantity)
                list.add(
                    CoinData(
                        productId,
                        quantity,
                        amount,
                        discount,
                        title,
                        subs,
                        mainProductDetails
                    )
                )
            } catch (ex: IndexOutOfBoundsException) {
                ex.printStackTrace()
                return@forEach
            }
        }

        collector.emit(Resource.Success(list))

    } catch (ex: Throwable) {
        collector.emit(Resource.Error(errorHandler.handle(ex)))
    }
}
