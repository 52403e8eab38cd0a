/*
 * Formats prices and discount figures for boost packs. formatDiscount and formatEffectivePrice
 * both derive a per-currency rate from PricingHelper and compare it with dto.quantity. formatPrice
 * renders the store price from micros. The tag stored in SharedPrefs decides whether a discount
 * reads as a "MORE" bonus or an "OFF" saving. boostOffers wraps emitOffers in a cold flow, so each
 * collection fetches again.
 */
package app.purchase

import app.error.ErrorHandler
import app.pricing.PricingHelper
import app.prefs.SharedPrefs
import domain.BillingDataSource
import app.data.Resource
import com.velnonor.sub4sub.domain.entities.OfferPackData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.ui.CurrencyUtils
import com.android.billingclient.api.ProductDetails
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto

class BoostUseCase(
    val pricing: PricingHelper,
    val sharedPref: SharedPrefs,
    val billingRepo: BillingDataSource,
    val errorHandler: ErrorHandler
    ) {

    /**
     * The MORE percent is the extra over rate, and the OFF percent is the saving relative to
     * quantity, both by integer division: quantity 1200 with rate 1000 gives "20% MORE" or "16%
     * OFF".
     */
    fun formatDiscount(dto: ProductDto): String = when (dto.currency) {
        2 -> {  // Views
            val rate = with(pricing) {
                // The scaled price is divided by the view rate times duration, and the result is
                // truncated to Int before the comparison.
                priceScale(dto.price) / (viewRate() * dto.viewDuration)
            }.toInt()
            if (getPurchaseTag() == "MORE") "${(dto.quantity - rate) * 100 / rate}% ${getPurchaseTag()}" else "${(dto.quantity - rate) * 100 / dto.quantity}% ${getPurchaseTag()}"
        }
        3 -> {  // Subs
            val rate = pricing.subsFor(pricing.priceScale(dto.price), dto.viewDuration)
            if (getPurchaseTag() == "MORE") "${(dto.quantity - rate) * 100 / rate}% ${getPurchaseTag()}" else "${(dto.quantity - rate) * 100 / dto.quantity}% ${getPurchaseTag()}"
        }
        4 -> {  // Likes
            val rate = pricing.likesFor(pricing.priceScale(dto.price), dto.viewDuration)
            if (getPurchaseTag() == "MORE") "${(dto.quantity - rate) * 100 / rate}% ${getPurchaseTag()}" else "${(dto.quantity - rate) * 100 / dto.quantity}% ${getPurchaseTag()}"
        }
        else -> {  // Comments
            val rate = pricing.commentsFor(pricing.priceScale(dto.price), dto.viewDuration)
            if (getPurchaseTag() == "MORE") "${(dto.quantity - rate) * 100 / rate}% ${getPurchaseTag()}" else "${(dto.quantity - rate) * 100 / dto.quantity}% ${getPurchaseTag()}"
        }
    }

    /**
     * With a currency code, the code's symbol is followed by micros divided by one million to two
     * decimals, so 1_990_000 becomes "1.99". Without one, formattedPrice is used, and a missing
     * offer gives the string "null".
     */
    fun formatPrice(details: ProductDetails): String {
        val code = details.oneTimePurchaseOfferDetails?.priceCurrencyCode
        return if (code != null) {
            val symbol = CurrencyUtils.getSymbol(code)
            // String.format uses the default locale, so the decimal separator can be a comma.
            val amount = String.format("%.2f", (details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1_000_000.0)
            "$symbol$amount"
        } else {
            details.oneTimePurchaseOfferDetails?.formattedPrice.toString()
        }
    }

    /**
     * This always uses the OFF-style percent, whatever the tag. Dividing by (1 - percent/100)
     * rebuilds the undiscounted price: 1.99 at 20% gives 1.99/0.8 = 2.4875, shown as "2.49".
     */
    fun formatEffectivePrice(dto: ProductDto, details: ProductDetails): String {
        val discountPercent = when (dto.currency) {
            2 -> {
                val rate = with(pricing) {
                    priceScale(dto.price) / (viewRate() * dto.viewDuration)
                }.toInt()
                (dto.quantity - rate) * 100 / dto.quantity
            }
            3 -> (dto.quantity - pricing.subsFor(pricing.priceScale(dto.price), dto.viewDuration)) * 100 / dto.quantity
            4 -> (dto.quantity - pricing.likesFor(pricing.priceScale(dto.price), dto.viewDuration)) * 100 / dto.quantity
            else -> (dto.quantity - pricing.commentsFor(pricing.priceScale(dto.price), dto.viewDuration)) * 100 / dto.quantity
        }
        val price = details.oneTimePurchaseOfferDetails
        // Price before the discount was applied
        val numericPrice = String.format("%.2f", (price?.priceAmountMicros ?: 0L) / 1_000_000f / (1.0 - discountPercent / 100.0))
        // The USD symbol is used when there is no currency code.
        return "${CurrencyUtils.getSymbol(details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD")}$numericPrice"
    }

    /** The boost packs, each with its prices and discount, as one list. */
    fun boostOffers(): Flow<Resource<List<OfferPackData>>> = flow { emitOffers(this) }

    /**
     * Any stored value other than "MORE", including none, yields "OFF".
     */
    fun getPurchaseTag() = if (sharedPref.getString("SHOW_TAG_IN_PURCHASE") == "MORE") "MORE" else "OFF"
}
