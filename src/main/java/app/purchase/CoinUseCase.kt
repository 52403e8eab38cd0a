/*
 * Builds the display text for coin packs from pricing figures and a stored preference, and exposes
 * it as a flow. coinOffers runs invokeSuspend when the flow is collected, and that step calls the
 * two label builders for each pack.
 */
package app.purchase

import app.error.ErrorHandler
import app.prefs.SharedPrefs
import domain.BillingDataSource
import app.data.Resource
import com.velnonor.sub4sub.domain.entities.CoinData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.pricing.PricingHelper

class CoinUseCase(
    val formatter: PricingHelper,
    val sharedPref: SharedPrefs,
    val billingRepo: BillingDataSource,
    val errorHandler: ErrorHandler
) {

    /**
     * When "SHOW_TAG_IN_PURCHASE" equals "MORE", a price cut p becomes the extra share
     * p*100/(100-p), so p=20 reads "25% MORE"; any other value reads "20% OFF".
     */
    fun buildDiscountLabel(quantity: Int, discount: Double): String {
        return if (sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") {
            val percent = formatter.discountPercent(discount, quantity)
            "${percent * 100 / (100 - percent)}% MORE"
        } else {
            "${formatter.discountPercent(discount, quantity)}% OFF"
        }
    }

    /** The coin packs, each with its labels, as one list. */
    fun coinOffers(): Flow<Resource<List<CoinData>?>> = flow { invokeSuspend(this) }

    fun buildSubsViewsLabel(quantity: Int): String =
        "${formatter.subsCount(quantity)} Subs | ${
            formatter.viewsCount(quantity)
        } Views"



}
