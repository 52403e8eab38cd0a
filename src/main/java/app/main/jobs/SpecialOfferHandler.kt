/*
 * Builds a special-offer pack from a server product and its matching store product. The pack is
 * stored in the activity's selectedOfferPack and shown in an offer dialog that starts billing on
 * payment. The pack joins the store price, a coin price, a discount tag and a Subs/Views summary
 * for quantity times multiplier.
 */
package app.main.jobs

import app.billing.StoreProduct
import pricing.PriceCalculator
import app.talrador.TalraDorDialog
import app.pricing.PricingHelper
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.velnonor.sub4sub.screens.main.MainActivity
import kotlin.math.ceil

internal class SpecialOfferHandler(private val activity: MainActivity) : (ProductDto) -> Unit {
    override fun invoke(product: ProductDto) {
        // The last matching store product wins
        activity.selectedOfferPack = MyApplication.campaigns.lastOrNull { details: StoreProduct ->
            product.productId == details.productId
        }.let { productDetails ->
            if (productDetails != null) {
                // Without MORE the tag is the rounded-up discount: reference 10.0 and price 8 give
                // ceil(20.0) = 20. In MORE mode, integer division drops fractions, so d = 30 gives
                // 3000 / 70 = 42. A missing one-time offer gives an empty store price.
                OfferPackData(
                    product.productId,
                    product.currency,
                    product.quantity,
                    productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: "",
                    PriceCalculator.calculate(product.price) + " Coins",
                    when (activity.sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") {
                        // MORE mode turns discount d% into a markup over the paid price. For
                        // example, d = 20 gives 2000 / 80 = 25.
                        true -> "" +
                                calculateOriginalPrice((product.quantity * product.multiplier).toDouble()).let { originalPrice ->
                                    ceil((originalPrice - product.price) * 100 / originalPrice).toInt().let { discount ->
                                        (discount * 100) / (100 - discount)
                                    }
                                }
                        else -> "" +
                                calculateOriginalPrice((product.quantity * product.multiplier).toDouble()).let { originalPrice ->
                                    ceil((originalPrice - product.price) * 100 / originalPrice).toInt()
                                }
                    },
                    activity.sharedPref.getString("SHOW_TAG_IN_PURCHASE") ?: "",
                    (product.quantity * product.multiplier).let {
                        "${PricingHelper(activity.sharedPref).subsCost(it)} Subs" +
                                " | ${PricingHelper(activity.sharedPref).viewsCost(it)} Views"
                    },
                    productDetails
                )
            } else {
                // A miss also overwrites any earlier selection with null, so no dialog is shown.
                null
            }
        }
        if (activity.selectedOfferPack != null) {
            TalraDorDialog(activity.selectedOfferPack!!).apply {
                sharedPref = this@SpecialOfferHandler.activity.sharedPref
                paymentListener = PurchaseDialogListener(this@SpecialOfferHandler.activity)
            }.show(activity.supportFragmentManager, "SpecialOfferDialog")
        }
    }

    // Reference price of a pack, used to show its discount; VIP users get their discount applied
    private fun calculateOriginalPrice(quantity: Double): Double {
        val vipFactor =
            (100.0 - (activity.sharedPref.getString("VIP_DISCOUNT_PERCENTAGE") ?: "15.0").toDouble()) / 100.0
        // Non-VIP users divide by 1.0; a VIP factor of 0.85 raises the reference price by about
        // 17.6 percent, which raises the shown discount.
        return 0.000366666 / (if (!activity.sharedPref.isVip()) 1.0 else vipFactor) * quantity
    }
}
