/*
 * Converts USD into coins at the fixed COIN_PRICE, splits a coin amount into whole views or
 * subscribers by their per-unit cost, and states a pack's discount as percent off or percent more.
 * Every public function is an alias over coinsForPrice, totalViewsVip, totalSubscribersVip,
 * offPercent or morePercent. The regular variants pass rate 1.0, so a rate below 1 lowers each
 * unit's cost and raises the count.
 */
package pricing

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

/**
 * What a coin pack buys, shown on the offer dialogs. One coin is worth 0.000366666 USD; a view
 * costs unitPrice coins a second for duration seconds, a subscriber subsCost coins more. VIP users
 * pay rate (their share of the price, e.g. 0.85) of each.
 */
object PriceCalculator {

    /**
     * At this price 1.00 USD is 1 / 0.000366666 ≈ 2727.27, which coinsForPrice rounds to 2727
     * coins.
     */
    private const val COIN_PRICE = 0.000366666

    /** The coins [price] USD is worth. */
    @JvmStatic
    fun coinsForPrice(price: Double): Long = (price / COIN_PRICE).roundToLong()

    @JvmStatic
    fun priceInCoins(price: Double): Long = coinsForPrice(price)

    /**
     * The coin count as plain decimal text, e.g. 1.00 USD gives "2727".
     */
    @JvmStatic
    fun calculate(price: Double): String = coinsForPrice(price).toString()

    @JvmStatic
    fun totalSubscribersRegular(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int): Int =
        totalSubscribersVip(quantity, unitPrice, duration, subsCost, 1.0)

    /**
     * Each subscriber costs subsCost plus a full view (unitPrice × duration), scaled by rate, and
     * the division is floored to whole subscribers: 1000 coins at unitPrice 1, duration 30,
     * subsCost 20 give 1000 / 50 = 20, or 1000 / 40 = 25 with rate 0.8.
     */
    @JvmStatic
    fun totalSubscribersVip(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int, rate: Double): Int =
        floor(quantity / ((subsCost + unitPrice * duration) * rate)).toInt()

    @JvmStatic
    fun subscriberCount(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int): Int =
        totalSubscribersRegular(quantity, unitPrice, duration, subsCost)

    @JvmStatic
    fun calculateSubscribers(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int): Int =
        totalSubscribersRegular(quantity, unitPrice, duration, subsCost)

    @JvmStatic
    fun vipSubscriberCount(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int, rate: Double): Int =
        totalSubscribersVip(quantity, unitPrice, duration, subsCost, rate)

    @JvmStatic
    fun calculateSubscriptionCoins(quantity: Int, unitPrice: Int, duration: Int, subsCost: Int, rate: Double): Int =
        totalSubscribersVip(quantity, unitPrice, duration, subsCost, rate)

    @JvmStatic
    fun totalViewsRegular(quantity: Int, unitPrice: Int, duration: Int): Int =
        totalViewsVip(quantity, unitPrice, duration, 1.0)

    /**
     * Each view costs unitPrice × duration × rate coins, floored: 900 coins at unitPrice 1 and
     * duration 30 give 30 views, and with rate 0.85 give 900 / 25.5 = 35.29, so 35.
     */
    @JvmStatic
    fun totalViewsVip(quantity: Int, unitPrice: Int, duration: Int, rate: Double): Int =
        floor(quantity / (unitPrice * duration * rate)).toInt()

    @JvmStatic
    fun viewCount(quantity: Int, unitPrice: Int, duration: Int): Int =
        totalViewsRegular(quantity, unitPrice, duration)

    @JvmStatic
    fun calculateViews(quantity: Int, unitPrice: Int, duration: Int): Int =
        totalViewsRegular(quantity, unitPrice, duration)

    @JvmStatic
    fun vipViewCount(quantity: Int, unitPrice: Int, duration: Int, rate: Double): Int =
        totalViewsVip(quantity, unitPrice, duration, rate)

    @JvmStatic
    fun calculateViewsDiscounted(quantity: Int, unitPrice: Int, duration: Int, rate: Double): Int =
        totalViewsVip(quantity, unitPrice, duration, rate)

    /** Percent off: [quantity] coins are worth more than [price] USD (more yet to a VIP user). */
    private fun offPercent(price: Double, quantity: Int, rate: Double): Int {
        // The coins' worth at the regular price, raised by 1 / rate for VIP: 3000 coins are 1.1
        // USD, so a 0.99 USD pack is 9.9998% off, which ceil makes 10.
        val regularPrice = COIN_PRICE / rate * quantity
        return ceil((regularPrice - price) * 100 / regularPrice).toInt()
    }

    /** The same discount told as extra coins: 20% off is 25% more. */
    private fun morePercent(price: Double, quantity: Int, rate: Double): Int {
        val off = offPercent(price, quantity, rate)
        // Integer division truncates: 10% off gives 1000 / 90 = 11% more.
        return off * 100 / (100 - off)
    }

    @JvmStatic
    fun moreDiscountPercentRegular(price: Double, quantity: Int): Int = morePercent(price, quantity, 1.0)

    @JvmStatic
    fun moreDiscountPercentVip(price: Double, quantity: Int, rate: Double): Int = morePercent(price, quantity, rate)

    @JvmStatic
    fun morePercentage(price: Double, quantity: Int): Int = morePercent(price, quantity, 1.0)

    @JvmStatic
    fun vipMorePercentage(price: Double, quantity: Int, rate: Double): Int = morePercent(price, quantity, rate)

    @JvmStatic
    fun offDiscountRegular(price: Double, quantity: Int): String = "${offPercent(price, quantity, 1.0)}%"

    @JvmStatic
    fun offDiscountVip(price: Double, quantity: Int, rate: Double): String = "${offPercent(price, quantity, rate)}%"

    @JvmStatic
    fun offDiscount(price: Double, quantity: Int): String = "${offPercent(price, quantity, 1.0)}%"

    @JvmStatic
    fun vipOffDiscount(price: Double, quantity: Int, rate: Double): String = "${offPercent(price, quantity, rate)}%"
}
