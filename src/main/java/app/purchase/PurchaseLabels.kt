/*
 * Builds separate label pieces for one coin quantity: a bare discount percent and the estimated
 * subs, views, likes and comments it buys. Likes and comments are priced from stored costs plus a
 * markup scaled by usdToLocalRate. observePurchases emits the offer list through emitCoinOffers
 * when collected.
 */
package app.purchase

import app.error.ErrorHandler
import app.prefs.SharedPrefs
import domain.BillingDataSource
import app.data.Resource
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.pricing.PricingHelper
import kotlin.math.floor

class PurchaseLabels(
    val formatter: PricingHelper,
    val sharedPref: SharedPrefs,
    val billingRepo: BillingDataSource,
    val errorHandler: ErrorHandler,
) {

    /**
     * This follows the same "MORE" rule as the coin labels but adds no suffix, so a cut of 20
     * returns "25%" and otherwise "20%".
     */
    fun buildDiscountLabel(quantity: Int, discount: Double): String {
        val type = sharedPref.getString("SHOW_TAG_IN_PURCHASE")
        return if (type == "MORE") {
            val percent = formatter.discountPercent(discount, quantity)
            "${percent * 100 / (100 - percent)}%"
        } else {
            val percent = formatter.discountPercent(discount, quantity)
            "$percent%"
        }
    }

    fun buildCommentsLabel(quantity: Int): String {
        val usdToLocalRate = formatter.usdToLocalRate()
        val markup = formatter.markup()

        // A missing "COMMENT_COST" falls back to 240.0, and stored text that is not a number makes
        // toFloat throw.
        var commentPrice = (formatter.sharedPref.getString("COMMENT_COST")
            ?: "240.0").toFloat()

        val extra = (markup * usdToLocalRate).toFloat()
        commentPrice += extra


        // The count is floored: quantity 1000, costMultiplier 1 and a price of 240 plus an extra
        // of 10 give 1000/250, which is "4 comments".
        return "${floor(quantity / (formatter.costMultiplier() * commentPrice.toDouble())).toInt()} comments"
    }

    fun buildLikesLabel(quantity: Int): String {
        val usdToLocalRate = formatter.usdToLocalRate()
        val markup = formatter.markup()

        var likePrice = (formatter.sharedPref.getString("LIKE_COST")
            ?: "150.0").toFloat()

        val extra = (markup * usdToLocalRate).toFloat()
        likePrice += extra


        return "${floor(quantity / (formatter.costMultiplier() * likePrice.toDouble())).toInt()} likes"
    }

    /** The coin offers, each with what it buys, as one list. */
    fun observePurchases(): Flow<Resource<List<CoinOfferData>>> = flow { emitCoinOffers(this) }

    fun buildSubsLabel(quantity: Int): String = "${formatter.subsCount(quantity)} subs"
    fun buildViewsLabel(quantity: Int): String = "${formatter.viewsCount(quantity)} views"

}
