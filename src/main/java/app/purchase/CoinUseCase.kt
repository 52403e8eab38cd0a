package app.purchase

import app.billing.BillingRepository
import app.error.ErrorHandler
import app.prefs.SharedPrefs
import app.pricing.PricingHelper

class CoinUseCase(
    val formatter: PricingHelper,
    val sharedPref: SharedPrefs,
    val billingRepo: BillingRepository,
    val errorHandler: ErrorHandler
) {

    /**
     * Same conversion as PurchaseLabels but with a suffix: 20 gives "25% MORE" and otherwise "20%
     * OFF".
     */
    fun buildDiscountLabel(quantity: Int, discount: Double): String {
        return if (sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") {
            val percent = formatter.discountPercent(discount, quantity)
            "${percent * 100 / (100 - percent)}% MORE"
        } else {
            "${formatter.discountPercent(discount, quantity)}% OFF"
        }
    }

    fun buildSubsViewsLabel(quantity: Int): String =
        "${formatter.subsCount(quantity)} Subs | ${
            formatter.viewsCount(quantity)
        } Views"



}
