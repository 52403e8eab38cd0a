/*
 * Builds a transparent dialog for one instant offer, showing total coins, the list and store
 * prices, discount labels, and the extra subscribers and views the coins buy. Pricing inputs are
 * read from sharedPref strings, with fallbacks when a key is absent. The matching store product is
 * found by the offer's sku. sharedPref must be assigned before the dialog is created. Any failure
 * while filling the views is caught, the fragment is dismissed and the dialog is still returned.
 */
package app.talrador

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.dialog.BaseDialogFragment
import app.dialog.TransparentDialog
import app.prefs.SharedPrefs
import pricing.PriceCalculator
import com.google.gson.Gson
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.tubeforces.sub4sub.R
import java.util.Locale

class TalraDorDialog(private val offer: OfferPackData) : BaseDialogFragment() {

    companion object {
        /**
         * Used both as the position in the filtered product list and as the fallback duration
         * picker index.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var sharedPref: SharedPrefs

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TransparentDialog(requireContext(), R.layout.dialog_instant_offer)
        val collect = dialog.findViewById<TextView>(R.id.btn_collect)
        val cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val coins = dialog.findViewById<TextView>(R.id.text_coins)
        val vipDiscount = dialog.findViewById<TextView>(R.id.text_discount)
        val mainPrice = dialog.findViewById<TextView>(R.id.text_main_price)
        val subscribersCount = dialog.findViewById<TextView>(R.id.text_subs_count)
        val viewsCount = dialog.findViewById<TextView>(R.id.text_views_count)
        val discountPrice = dialog.findViewById<TextView>(R.id.text_discount_price)
        val discountExt = dialog.findViewById<TextView>(R.id.text_discount_ext)

        // Lookups below can throw, such as products[DEFAULT_INDEX] on an empty filter result or
        // parsing a stored value; the catch turns that into a dismissed dialog.
        return try {
            var products = MyApplication.campaigns
            products = products.filter { it.productId == offer.sku }
            // The total is quantity times multiplier with locale grouping, e.g. 1000 × 2 gives
            // "2,000" in a US locale.
            val totalCoins = String.format(Locale.getDefault(), "%,d", offer.quantity * offer.multiplier)

            coins.text = "$totalCoins Coins"
            mainPrice.text = offer.mainPrice
            val product = products[DEFAULT_INDEX]
            // When the product has no one-time purchase details, this label keeps its layout text.
            product.oneTimePurchaseOfferDetails?.let { discountPrice.text = it.formattedPrice }
            val isSubscribed = sharedPref.isSubscribed()
            if (isSubscribed) {
                // Subscribed users take the VIP path, where the discount percentage becomes a
                // factor: the default 15 gives (100 − 15) / 100 = 0.85. A missing
                // SUBSCRIPTION_COST falls back to 240, and a stored "240.0" parses through Float
                // to 240.
                subscribersCount.text = "+" + (PriceCalculator.calculateSubscriptionCoins(
                    offer.quantity * offer.multiplier,
                    getViewUnitPrice().toInt(),
                    getDuration(),
                    sharedPref.getString("SUBSCRIPTION_COST")?.toFloat()?.toInt() ?: 240,
                    (100.0 - (sharedPref.getString("VIP_DISCOUNT_PERCENTAGE")
                        ?.toFloat() ?: 15f)) / 100.0
                )).toString()

                viewsCount.text = "+" + (PriceCalculator.calculateViewsDiscounted(
                    offer.quantity * offer.multiplier,
                    getViewUnitPrice().toInt(),
                    getDuration(),
                    (100.0 - (sharedPref.getString("VIP_DISCOUNT_PERCENTAGE")?.toFloat() ?: 15f)) / 100.0
                )).toString()
            } else if (!isSubscribed) {
                // Non-subscribers get calculators that take no discount factor.
                subscribersCount.text = "+" + (PriceCalculator.calculateSubscribers(
                    offer.quantity * offer.multiplier,
                    getViewUnitPrice().toInt(),
                    getDuration(),
                    sharedPref.getString("SUBSCRIPTION_COST")?.toFloat()?.toInt() ?: 240
                ))

                viewsCount.text = "+" + (PriceCalculator.calculateViews(
                    offer.quantity * offer.multiplier,
                    getViewUnitPrice().toInt(),
                    getDuration()
                ))
            }

            vipDiscount.text = "${offer.discount}%"
            discountExt.text = offer.discountTag


            cancel.setOnClickListener { dismiss() }
            collect.setOnClickListener {
                // With no payment listener set, tapping collect only dismisses.
                paymentListener?.onPayment(product, this)
                dismiss()
            }
            dialog
        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
            dialog
        }
    }

    /**
     * Parses the stored JSON string array and returns the entry at the stored start index, or at 0
     * when unset, as an Int. For example, ["7","14","30"] with index "1" gives 14. A missing array
     * or an out-of-range index throws.
     */
    fun getDuration(): Int {
        val json = sharedPref.getString("DURATION_NUMBER_PICKER_ITEMS")
        val list = Gson().fromJson(json, Array<String>::class.java)
        return (list[sharedPref.getString("DURATION_PICKER_START_INDEX")
            ?.toInt() ?: DEFAULT_INDEX]).toInt()
    }

    /**
     * Falls back to 1 when VIEW_UNIT_PRICE is absent; callers truncate the result with toInt, so
     * 2.9 becomes 2.
     */
    fun getViewUnitPrice(): Float {
        return sharedPref.getString("VIEW_UNIT_PRICE")?.toFloat() ?: 1f
    }

}
