/*
 * Shows one purchasable coin pack with an icon chosen by list position, the formatted coin count,
 * the store price and a discount label. It also estimates how many subscribers and views those
 * coins buy. Pricing inputs are read from SharedPrefs strings and passed to PriceCalculator.
 * sharedPref is injected, so injection has to finish before setCoinPack, or the lateinit access
 * throws.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseView
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.velnonor.sub4sub.domain.entities.CoinData
import com.tubeforces.sub4sub.R
import app.ui.loadImage
import java.util.Locale
import javax.inject.Inject
import pricing.PriceCalculator.calculateSubscribers as calculateSubs
import pricing.PriceCalculator.calculateViews
import app.prefs.SharedPrefs

class CoinView(context: Context, attrs: AttributeSet?) : BaseView(context, attrs, 0) {

    @Inject
    lateinit var sharedPref: SharedPrefs

    private var amountText: TextView? = null
    private var coinText: TextView? = null
    private var amountOffText: TextView? = null
    private var coinImage: ImageView? = null
    private var subsAndViewsText: TextView? = null
    private var cardView: ConstraintLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_coin_pack, this)
    }

    /**
     * Hands the billing ProductDetails back so the owner can start the purchase for the tapped
     * pack.
     */
    interface CoinPackListener {
        fun onCoinPackSelected(productDetails : ProductDetails)
    }

    @JvmField
    var listener : CoinPackListener? = null

    /**
     * Same effect as assigning the public field; both routes exist for callers.
     */
    fun setListener(listener: CoinPackListener) {
        this.listener = listener
    }

    private fun getReferences() {
        cardView = findViewById(R.id.cardViewId)
        coinImage = findViewById(R.id.coinImageID)
        coinText = findViewById(R.id.coinTextId)
        subsAndViewsText = findViewById(R.id.subsAndViewsTextId)
        amountOffText = findViewById(R.id.amountOffTextId)
        amountText = findViewById(R.id.amountId)
    }

    /**
     * References are filled only when this view is inflated from XML; until then the ?. calls in
     * setCoinPack skip their views.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        getReferences()
    }

    /**
     * Indexes 0 to 4 map to icons 01 to 05; any other index, including negative ones, falls to
     * icon 06.
     */
    private fun setIcon(index: Int) {
        when (index) {
            0 -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_01)}
            1 -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_02)}
            2 -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_03)}
            3 -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_04)}
            4 -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_05)}
            else -> coinImage?.run{loadImage(this@CoinView.context, this, R.drawable.icon_coins_06)}
        }

    }

    @SuppressLint("SetTextI18n")
    fun setCoinPack(skuDetailsItem: CoinData, index: Int) {
        // A missing key falls back to 1, or 240 on the next line, but a stored non-numeric string
        // makes toInt throw.
        val viewUnitPrice = sharedPref.getString("VIEW_UNIT_PRICE")?.toInt() ?: 1
        val subscriptionCost = sharedPref.getString("SUBSCRIPTION_COST")?.toInt() ?: 240
        // Uses the first element of a JSON string array; unlike the two values above there is no
        // default, so the key must hold a non-empty array of integer strings.
        val durationNumber = Gson().fromJson(
            sharedPref.getString("DURATION_NUMBER_PICKER_ITEMS"),
            Array<String>::class.java
        )[0].toInt()

        cardView?.setOnClickListener {
            listener?.onCoinPackSelected(
                skuDetailsItem.productDetails
            )

        }

        setIcon(index)
        // Groups digits by the device locale, so 12000 shows as "12,000" in English and "12.000"
        // in German.
        val coinAmount: String = String.format(Locale.getDefault(), "%,d", skuDetailsItem.quantity)
        coinText?.text = "$coinAmount Coins"
        // Null when the product has no one-time offer, which leaves the price text empty.
        amountText?.text = skuDetailsItem.productDetails.oneTimePurchaseOfferDetails?.formattedPrice

        // Subs and views come from the same coin quantity and unit price, so changing either pref
        // changes both estimates.
        subsAndViewsText?.text = "${
            calculateSubs(
                skuDetailsItem.quantity,
                viewUnitPrice,
                durationNumber,
                subscriptionCost
            )
        } Subs | ${
            calculateViews(
                skuDetailsItem.quantity,
                viewUnitPrice,
                durationNumber
            )
        } Views"
        amountOffText?.text = skuDetailsItem.discount
    }

}
