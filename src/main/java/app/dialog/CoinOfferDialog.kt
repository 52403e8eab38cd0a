/*
 * Fills a coin-offer dialog from the offer, the first campaign in MyApplication.campaigns with the
 * offer's productId, and string settings read from SharedPrefs. The coin count comes first, along
 * with the formatted and tag-dependent prices when the campaign has one-time purchase details.
 * Subscriber and view totals and a MORE or OFF discount label then come from PriceCalculator,
 * whose VIP variants also take a discount rate. The private helpers re-read their settings on each
 * call. Buttons get listeners last, and any exception during setup dismisses the dialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.clicklisteners.MultiActionClickListener
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import com.tubeforces.sub4sub.R
import pricing.PriceCalculator
import app.prefs.SharedPrefs
import com.google.gson.Gson
import java.util.Locale

class CoinOfferDialog(
    private val prefs: SharedPrefs,
    private val offer: CoinOfferData,
) : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TalraDorDialog(requireContext())
        val collectButton = dialog.findViewById<TextView>(R.id.btn_collect)
        val cancelButton = dialog.findViewById<TextView>(R.id.btn_cancel)
        val coinsText = dialog.findViewById<TextView>(R.id.text_coins)
        val discountText = dialog.findViewById<TextView>(R.id.text_discount)
        val mainPriceText = dialog.findViewById<TextView>(R.id.text_main_price)
        val subsCountText = dialog.findViewById<TextView>(R.id.text_subs_count)
        val viewsCountText = dialog.findViewById<TextView>(R.id.text_views_count)
        val discountPriceText = dialog.findViewById<TextView>(R.id.text_discount_price)
        val discountExtText = dialog.findViewById<TextView>(R.id.text_discount_ext)

        // Everything below runs in this try, so a missing campaign, an unparsable setting or
        // another exception reaches the catch instead of leaving onCreateDialog.
        try {
            // Campaigns are matched on productId and only the first match is used. If nothing matches, the
            // [0] lookups below throw.
            val coinsItemDetails =
                MyApplication.campaigns.filter { it.productId == offer.productDetails.productId }

            // Digits are grouped by the default locale: 12000 shows as "12,000 Coins" in English
            // and "12.000 Coins" in German.
            coinsText.text =
                "${String.format(Locale.getDefault(), "%,d", offer.productDto.quantity)} Coins"
            // Nothing in this block runs without oneTimePurchaseOfferDetails. With no MORE or OFF
            // tag, the main price keeps its layout text.
            coinsItemDetails[0].oneTimePurchaseOfferDetails?.let { productPrice ->
                discountPriceText.text = productPrice.formattedPrice
                // priceAmountMicros counts millionths of a currency unit; dividing by 1,000,000
                // gives whole units, so 4,990,000 becomes 4 with whole-number arithmetic.
                val basePrice = productPrice.priceAmountMicros / 1000000
                // Grows with the square of the quantity: 1,000 coins gives 1,000,000 × 0.000366666
                // ≈ 366.67.
                val subscriberValue =
                    offer.productDto.quantity * offer.productDto.quantity * 0.000366666
                val currencyCode = productPrice.priceCurrencyCode

                //MORE-OFF-NONE
                when (prefs.getString("SHOW_TAG_IN_PURCHASE")) {
                    "MORE" -> {
                        mainPriceText.text =
                            "${PriceCalculator.coinsForPrice(offer.productDto.price)} Coins"
                    }
                    "OFF" -> {
                        // Truncated by toLong: with basePrice 4, price 2 and subscriberValue
                        // 366.67, the text is the currency code followed by 733.
                        mainPriceText.text = "${currencyCode} ${(basePrice / offer.productDto.price * subscriberValue).toLong()}"
                    }
                    else -> {
                    }
                }
            }

            // Both branches fill the same four views; only the VIP calls receive
            // getDiscountRate(), which is 0.85 with the default 15 percent.
            if (prefs.isVip()) {
                // The amount is quantity times multiplier, so 1,000 × 2 = 2,000. SUBSCRIPTION_COST
                // is parsed as a float and truncated, so "240.0", which is also the fallback,
                // gives 240 and "250.7" gives 250.
                subsCountText.text =
                    "+${
                        PriceCalculator.totalSubscribersVip(
                            offer.productDto.quantity * offer.productDto.multiplier,
                            getUnitPrice().toInt(),
                            getDurationValue(),
                            (prefs.getString("SUBSCRIPTION_COST")
                                ?: "240.0").toFloat().toInt(),
                            getDiscountRate()
                        )
                    }"
                viewsCountText.text =
                    "+${
                        PriceCalculator.totalViewsVip(
                            offer.productDto.quantity * offer.productDto.multiplier,
                            getUnitPrice().toInt(),
                            getDurationValue(),
                            getDiscountRate()
                        )
                    }"

                //MORE-OFF-NONE
                when (prefs.getString("SHOW_TAG_IN_PURCHASE")) {
                    "MORE" -> {
                        // MORE appends a percent sign, while the OFF case shows its number bare;
                        // discountExtText carries the label in both.
                        discountText.text =
                            "${
                                PriceCalculator.moreDiscountPercentVip(
                                    offer.productDto.price,
                                    offer.productDto.quantity * offer.productDto.multiplier,
                                    getDiscountRate()
                                )
                            }%"
                        discountExtText.text = "MORE"

                    }
                    "OFF" -> {
                        discountText.text =
                            "${
                                PriceCalculator.offDiscountVip(
                                    offer.productDto.price,
                                    offer.productDto.quantity * offer.productDto.multiplier,
                                    getDiscountRate()
                                )
                            }"
                        discountExtText.text = "OFF"
                    }
                    else -> {
                    }
                }

            } else {
                subsCountText.text =
                    "+${
                        PriceCalculator.totalSubscribersRegular(
                            offer.productDto.quantity * offer.productDto.multiplier,
                            getUnitPrice().toInt(),
                            getDurationValue(),
                            (prefs.getString("SUBSCRIPTION_COST")
                                ?: "240.0").toFloat().toInt()
                        )
                    }"
                viewsCountText.text =
                    "+${
                        PriceCalculator.totalViewsRegular(
                            offer.productDto.quantity * offer.productDto.multiplier,
                            getUnitPrice().toInt(),
                            getDurationValue()
                        )
                    }"
                //MORE-OFF-NONE
                when (prefs.getString("SHOW_TAG_IN_PURCHASE")) {
                    "MORE" -> {
                        discountText.text =
                            "${
                                PriceCalculator.moreDiscountPercentRegular(
                                    offer.productDto.price,
                                    offer.productDto.quantity * offer.productDto.multiplier
                                )
                            }%"
                        discountExtText.text = "MORE"
                    }
                    "OFF" -> {
                        discountText.text =
                            "${
                                PriceCalculator.offDiscountRegular(
                                    offer.productDto.price,
                                    offer.productDto.quantity * offer.productDto.multiplier
                                )
                            }"
                        discountExtText.text = "OFF"

                    }
                    else -> {
                    }
                }

            }


            // Listeners are attached only after all texts are set, so if anything above throws,
            // neither button gets one.
            cancelButton.setOnClickListener(
                MultiActionClickListener(
                    this@CoinOfferDialog,
                    1,
                )
            )
            // GenericClickListener receives the same campaign entry whose prices are shown above.
            collectButton.setOnClickListener(
                GenericClickListener(
                    0,
                    this@CoinOfferDialog,
                    coinsItemDetails[0]
                )
            )


        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the trace is printed and the dialog dismissed, and the same object is
            // still returned below.
            dialog.dismiss()
        }
        return dialog
    }

    //VIP users
    private fun getDiscountRate(): Double {
        // The setting is a percentage off, turned into a multiplier: the default 15 gives (100 -
        // 15) / 100 = 0.85, and "20" gives 0.8.
        val discount =
            prefs.getString("VIP_DISCOUNT_PERCENTAGE")?.toFloat() ?: 15f
        return (100.00 - discount) / 100.00
    }

    //Dynamic duration
    private fun getDurationValue(): Int {
        // The setting holds a JSON array of numeric strings. The entry at
        // DURATION_PICKER_START_INDEX, or at UNSET_INDEX when that key is unset, is parsed to Int,
        // so ["1","3","7"] with index "1" gives 3.
        val durationPickerList = Gson().fromJson(
            prefs.getString("DURATION_NUMBER_PICKER_ITEMS"),
            Array<String>::class.java
        ).asList()

        return durationPickerList[prefs.getString("DURATION_PICKER_START_INDEX")?.toInt()
            ?: UNSET_INDEX].toInt()

    }

    //Dynamic unit price
    private fun getUnitPrice(): Float {
        // Falls back to 1; callers truncate with toInt, so "2.5" is used as 2.
        return prefs.getString("VIEW_UNIT_PRICE")?.toFloat() ?: 1f
    }

    companion object {
        /**
         * Fallback position in the duration list when no start index is stored.
         */
        const val UNSET_INDEX = 0
    }

}
