/*
 * Presents a one-time coin offer. It finds the store product that matches the offer among
 * MyApplication.campaigns and shows the coin total, the prices, and the subscriber and view counts
 * that PriceCalculator derives, then forwards Collect to offerPurchaseListener. The counts and
 * tags depend on VIP status and on SHOW_TAG_IN_PURCHASE, while the helpers at the bottom read the
 * discount, duration and unit price from SharedPrefs with fallbacks. Everything runs in one try
 * block, so a failure anywhere prints the error and dismisses the dialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.response.TalraDor
import com.tubeforces.sub4sub.R
import pricing.PriceCalculator
import app.prefs.SharedPrefs
import java.util.Locale

class TalraDorFragment(val prefs: SharedPrefs, val offer: TalraDor) : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = TransparentDialog(requireContext(), R.layout.dialog_instant_offer)

        val collectBtn = dialog.findViewById<TextView>(R.id.btn_collect)
        val cancelBtn = dialog.findViewById<TextView>(R.id.btn_cancel)
        val coins = dialog.findViewById<TextView>(R.id.text_coins)
        val discount = dialog.findViewById<TextView>(R.id.text_discount)
        val mainPrice = dialog.findViewById<TextView>(R.id.text_main_price)
        val subs = dialog.findViewById<TextView>(R.id.text_subs_count)
        val views = dialog.findViewById<TextView>(R.id.text_views_count)
        val discountPrice = dialog.findViewById<TextView>(R.id.text_discount_price)
        val discountExt = dialog.findViewById<TextView>(R.id.text_discount_ext)

        try {
            val matchingProducts = MyApplication.campaigns.filter {
                it.productId == offer.productId
            }

            // The coin total is quantity times multiplier with locale grouping, so 1000 × 5 gives
            // 5,000 Coins in an English locale.
            coins.text = "${java.lang.String.format(Locale.getDefault(), "%,d", (offer.quantity * offer.multiplier))} Coins"

            // With no matching product this index throws, so control lands in the catch that
            // dismisses the dialog, and no button listeners get attached.
            val item = matchingProducts[0]
            val details = item.oneTimePurchaseOfferDetails

            if(details != null){
                discountPrice.text = details.formattedPrice
                // Integer division of the micros amount drops the fraction, so 4,990,000 micros
                // gives 4.
                val basicPrice = details.priceAmountMicros / 1_000_000
                val subscriberValue = offer.quantity * offer.multiplier * 0.000366666
                val currency = details.priceCurrencyCode

                val isShowTag = prefs.getValue("SHOW_TAG_IN_PURCHASE")

                // Only MORE and OFF change the main price; any other value, including none, leaves
                // the layout's own text.
                if(isShowTag == "MORE"){
                    mainPrice.text = "${PriceCalculator.priceInCoins(offer.price)} Coins"
                }
                else if(isShowTag == "OFF"){
                    val price = (basicPrice / offer.price) * subscriberValue
                    mainPrice.text = "$currency ${price.toLong()}"
                }
            }

            val isVip = prefs.isVip()
            if(isVip) {
                // SUBSCRIPTION_COST is parsed as a float and then truncated, so 240.5 becomes 240,
                // and 240 is used when it is absent; the VIP calculators also take the discount
                // multiplier.
                subs.text = "+" + PriceCalculator.vipSubscriberCount(
                    (offer.quantity * offer.multiplier),
                    getViewUnitPrice().toInt(),
                    getDurationValue(),
                    prefs.getValue("SUBSCRIPTION_COST")?.toFloat()?.toInt() ?: 240,
                    getVipDiscountRate()
                )
                views.text = "+" + PriceCalculator.vipViewCount(
                    (offer.quantity * offer.multiplier),
                    getViewUnitPrice().toInt(),
                    getDurationValue(),
                    getVipDiscountRate()
                )
                val isShowTag = prefs.getValue("SHOW_TAG_IN_PURCHASE")

                if(isShowTag == "MORE"){
                    discount.text = "${PriceCalculator.vipMorePercentage(offer.price, (offer.quantity * offer.multiplier), getVipDiscountRate())}%"
                    discountExt.text = "MORE"
                }
                else if(isShowTag == "OFF"){
                    discount.text = PriceCalculator.vipOffDiscount(offer.price, (offer.quantity * offer.multiplier), getVipDiscountRate())
                    discountExt.text = "OFF"
                }
            }
            else if(!isVip) {

                // The non-VIP path passes the same inputs without the discount multiplier.
                subs.text = "+${
                    PriceCalculator.subscriberCount(
                        (offer.quantity * offer.multiplier),
                        getViewUnitPrice().toInt(),
                        getDurationValue(),
                        prefs.getValue("SUBSCRIPTION_COST")?.toFloat()?.toInt() ?: 240
                    )
                }"
                views.text = "+" + PriceCalculator.viewCount(
                    (offer.quantity * offer.multiplier),
                    getViewUnitPrice().toInt(),
                    getDurationValue()
                )
                val isShowTag = prefs.getValue("SHOW_TAG_IN_PURCHASE")

                if(isShowTag == "MORE"){
                    discount.text = "${PriceCalculator.morePercentage(offer.price, (offer.quantity * offer.multiplier))}%"
                    discountExt.text = "MORE"
                }
                else if(isShowTag == "OFF"){
                    discount.text = PriceCalculator.offDiscount(offer.price, (offer.quantity * offer.multiplier))
                    discountExt.text = "OFF"
                }
            }

            cancelBtn.setOnClickListener {
                dismiss()
            }

            collectBtn.setOnClickListener {
                // Passes the matched ProductDetails and this fragment; the dialog stays open until
                // the listener or cancel dismisses it.
                offerPurchaseListener?.onOfferPurchase(item, this)
            }

        }
        catch (ex:Exception){
            ex.printStackTrace()
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Turns a percentage into a price multiplier: the default 15 gives (100 − 15) / 100 = 0.85.
     */
    fun getVipDiscountRate(): Double {
        val discount = prefs.getValue("VIP_DISCOUNT_PERCENTAGE")?.toFloat() ?: 15.0F
        return (100.0 - discount) / 100.0
    }

    fun getDurationValue(): Int {
        // Returns the duration the picker starts at: with items 30, 60, 90 and start index 1 this
        // gives 60, and an absent index pref means index 0.
        val durations = com.google.gson.Gson().fromJson(prefs.getValue("DURATION_NUMBER_PICKER_ITEMS"), Array<String>::class.java)
        val selectedIndex = prefs.getValue("DURATION_PICKER_START_INDEX")?.toInt() ?: 0
        return durations[selectedIndex].toInt()
    }

    fun getViewUnitPrice() : Float {
        // Defaults to 1 when unset; callers convert the result with toInt, so 1.9 becomes 1.
        return prefs.getValue("VIEW_UNIT_PRICE")?.toFloat() ?: 1f
    }

}
