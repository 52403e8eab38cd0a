package app.pricing

import app.prefs.SharedPrefs
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Prices and what they buy, from the server's constants in [sharedPref]: one coin is worth
 * 0.000366666 USD, a view costs VIEW_UNIT_PRICE coins a second for the first entry of
 * DURATION_NUMBER_PICKER_ITEMS seconds, a subscription SUBSCRIPTION_COST coins more, a like
 * LIKE_COST and a comment COMMENT_COST. VIP users pay VIP_DISCOUNT_PERCENTAGE less.
 */
class PricingHelper(val sharedPref: SharedPrefs) {

    private fun constant(key: String, default: Double): Double =
        sharedPref.getString(key)?.toDoubleOrNull() ?: default

    private fun duration(): Int =
        Gson().fromJson(sharedPref.getString("DURATION_NUMBER_PICKER_ITEMS"), Array<String>::class.java)
            ?.firstOrNull()?.toIntOrNull() ?: 1

    /** The coins a view lasting the default duration costs. */
    private fun viewCost(): Double = viewRate() * duration()

    /** Coins per second of a view. */
    fun viewRate(): Double = constant("VIEW_UNIT_PRICE", 1.0)

    /** The coins [price] USD is worth. */
    fun priceScale(price: Double): Double = price / COIN_PRICE

    fun subsFor(coins: Double, duration: Int): Int =
        floor(coins / (constant("SUBS_UNIT_PRICE", 1.0) * constant("SUBSCRIPTION_COST", 240.0) + viewRate() * duration)).toInt()

    fun likesFor(coins: Double, duration: Int): Int =
        floor(coins / (constant("LIKE_UNIT_PRICE", 1.0) * constant("LIKE_COST", 150.0) + viewRate() * duration)).toInt()

    fun commentsFor(coins: Double, duration: Int): Int =
        floor(coins / (constant("COMMENT_UNIT_PRICE", 1.0) * constant("COMMENT_COST", 240.0) + viewRate() * duration)).toInt()

    /** The seconds of view that go with each action. */
    fun markup(): Double = duration().toDouble()

    /** Coins per second of those views. */
    fun usdToLocalRate(): Double = viewRate()

    /** 1 for regular users, the VIP share of the price for VIP users. */
    fun costMultiplier(): Double =
        if (sharedPref.isVip()) (100.0 - constant("VIP_DISCOUNT_PERCENTAGE", 15.0)) / 100.0 else 1.0

    /** Subscribers (with their views) [coins] buy. */
    fun subsCount(coins: Int): Int =
        floor(coins / (costMultiplier() * (constant("SUBSCRIPTION_COST", 240.0) + viewCost()))).toInt()

    fun subsCost(coins: Int): Int = subsCount(coins)

    /** Views [coins] buy. */
    fun viewsCount(coins: Int): Int = floor(coins / (costMultiplier() * viewCost())).toInt()

    fun viewsCost(coins: Int): Int = viewsCount(coins)

    /** Percent off a pack of [coins] coins sold for [price] USD. */
    fun discountPercent(price: Double, coins: Int): Int {
        val regularPrice = coins * COIN_PRICE
        return ceil((regularPrice - price) * 100 / regularPrice).toInt()
    }

    fun getCurrency(details: ProductDetails): String =
        details.oneTimePurchaseOfferDetails?.priceCurrencyCode
            ?: recurringPhase(details)?.priceCurrencyCode ?: "USD"

    fun getFormattedPrice(details: ProductDetails): String =
        details.oneTimePurchaseOfferDetails?.formattedPrice
            ?: recurringPhase(details)?.formattedPrice ?: ""

    /** The price the store asks, in currency units. */
    fun getPriceAmount(details: ProductDetails): Double {
        val micros = details.oneTimePurchaseOfferDetails?.priceAmountMicros
            ?: recurringPhase(details)?.priceAmountMicros ?: 0L
        return round2(micros / 1_000_000.0)
    }

    fun getBasePrice(details: ProductDetails): Double = getPriceAmount(details)

    /** The regular price the server lists for the product, before its discount. */
    fun getSavings(price: Double, details: ProductDetails): Double = round2(price)

    fun getDiscountedPrice(price: Double, details: ProductDetails): Double = getSavings(price, details)

    /** Percent the store price [base] is below the regular price [savings]; never negative. */
    fun calculateDiscountPercent(savings: Double, base: Double, productId: String): Double =
        if (savings > 0.0) ((savings - base) * 100 / savings).coerceAtLeast(0.0) else 0.0

    fun getDiscountPercent(savings: Double, base: Double, productId: String): Double =
        calculateDiscountPercent(savings, base, productId)

    /** "/Week", "/Month" or "/Year" after a subscription's price; nothing for a one-time product. */
    fun getPeriodLabel(details: ProductDetails): String =
        when (recurringPhase(details)?.billingPeriod?.lastOrNull()) {
            'D' -> "/Day"
            'W' -> "/Week"
            'M' -> "/Month"
            'Y' -> "/Year"
            else -> ""
        }

    private fun recurringPhase(details: ProductDetails): ProductDetails.PricingPhase? =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

    private fun round2(value: Double): Double = Math.round(value * 100) / 100.0

    companion object {
        /** USD one coin is worth. */
        const val COIN_PRICE = 0.000366666
    }
}
