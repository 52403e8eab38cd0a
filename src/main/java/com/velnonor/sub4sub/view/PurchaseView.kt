/*
 * Shows one purchasable coin pack as a card with its coin count, store price, how many subs and
 * views those coins buy, and a discount or bonus tag. Pricing inputs come from the SharedPrefs the
 * caller assigns to defaultSharedPref, which must happen before bindItem. The child views are
 * looked up in onFinishInflate, so bindItem also needs that to have run first. Taps on the card go
 * to a PurchaseClickListener built from this view, the item and its position.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.SharedPrefs
import app.common.base.widget.BaseCardView
import app.common.base.widget.PurchaseClickListener
import com.velnonor.sub4sub.data.model.SKUDataContainer
import com.tubeforces.sub4sub.R
import app.ui.loadImage
import com.google.gson.Gson
import com.velnonor.sub4sub.data.model.coins
import java.util.Locale
import kotlin.math.ceil

class PurchaseView(context: Context, attrs: AttributeSet?) :
        BaseCardView(context, attrs, DEFAULT_TYPE) {

    @JvmField
    var listener: PurchaseListener? = null

    /**
     * Must be assigned before bindItem, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultSharedPref: SharedPrefs

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        // Passing this as the root attaches item_purchase's views directly under this card.
        LayoutInflater.from(context).inflate(R.layout.item_purchase, this)
    }

    fun setListener(listener: PurchaseListener) {
        this.listener = listener
    }

    lateinit var coinImage: ImageView
    lateinit var coinText: TextView
    lateinit var subsAndViewsText: TextView
    lateinit var amountOffText: TextView
    lateinit var productPrice: TextView
    lateinit var cardBody: ConstraintLayout

    private fun getReferences() {

        cardBody = findViewById(R.id.cardViewId)
        coinImage = findViewById(R.id.coinImageID)
        coinText = findViewById(R.id.coinTextId)
        subsAndViewsText = findViewById(R.id.subsAndViewsTextId)
        amountOffText = findViewById(R.id.amountOffTextId)
        productPrice = findViewById(R.id.amountId)
    }

    /**
     * Positions 0 to 4 each get their own coin icon; every later position, and any negative one,
     * shares the sixth icon.
     */
    private fun setIcon(position: Int){
        when(position){
            0 -> coinImage.loadImage(context, R.drawable.icon_coins_01)
            1 -> coinImage.loadImage(context, R.drawable.icon_coins_02)
            2 -> coinImage.loadImage(context, R.drawable.icon_coins_03)
            3 -> coinImage.loadImage(context, R.drawable.icon_coins_04)
            4 -> coinImage.loadImage(context, R.drawable.icon_coins_05)
            else -> coinImage.loadImage(context, R.drawable.icon_coins_06)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(item: SKUDataContainer, position: Int) {

        // Missing preferences fall back to a unit price of 1 and a subscription cost of 240. A
        // stored value that is not an integer throws NumberFormatException.
        val unitPrice : Int = (defaultSharedPref.preferences.getString("VIEW_UNIT_PRICE", null) ?: "1").toInt()

        val subsCost : Int = (defaultSharedPref.preferences.getString("SUBSCRIPTION_COST", null) ?: "240").toInt()

        // Only the first entry of the stored JSON string array is used as the duration.
        val duration : Int = Gson().fromJson(defaultSharedPref.preferences.getString("DURATION_NUMBER_PICKER_ITEMS", null), Array<String>::class.java)[0].toInt()

        cardBody.setOnClickListener(PurchaseClickListener(this@PurchaseView, item, position))

        setIcon(position)

        // %,d groups digits by the default locale, so 12500 shows as 12,500 in English locales.
        val formattedNumber = String.format(Locale.getDefault(), "%,d", item.product.coins)
        coinText.text = "$formattedNumber Coins"

        productPrice.text = item.skuDetails.price

        val coins = item.product.coins
        // With the defaults and a duration of 30, totalCost is 240 + 1*30 = 270. So 1000 coins
        // give floor(1000/270) = 3 subs and floor(1000/30) = 33 views.
        val totalCost = subsCost + unitPrice * duration
        val numSubs : String = Math.floor(coins.toDouble() / totalCost.toDouble()).toInt().toString()

        val numViews : String = Math.floor(coins.toDouble() / ( unitPrice * duration ).toDouble()).toInt().toString()

        subsAndViewsText.text = "$numSubs Subs | $numViews Views"
        if (defaultSharedPref.preferences.getString("SHOW_TAG_IN_PURCHASE", null) == "MORE") {
            val salePrice = item.product.price
            val regularPrice = item.product.coins * .000366666
            // The percentage off is rounded up, then restated as extra coins received. With
            // offPercent 20, coinsMore is 100*20/(100-20) = 25 in integer division, so the tag
            // reads 25% MORE.
            val offPercent = ceil(((regularPrice - salePrice) * 100 / regularPrice)).toInt()
            val coinsMore = (100 * offPercent) / (100 - offPercent)
            amountOffText.text = "$coinsMore% MORE"
        } else {
            // Any other setting, including an absent one, shows the rounded-up percentage off as
            // an OFF tag.
            val salePrice = item.product.price
            val regularPrice = item.product.coins * .000366666
            amountOffText.text =
                "${ceil(((regularPrice - salePrice) * 100 / regularPrice)).toInt()}%" +" OFF"
        }
    }

    /**
     * The lateinit view fields are set only here, which Android calls after inflating this view
     * from XML, and bindItem relies on them.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Get references
        getReferences()
    }

    /**
     * Callback for a chosen pack that receives the bound item and its position; an instance is
     * stored in listener.
     */
    interface PurchaseListener {
        fun onItemSelected(item: SKUDataContainer, position: Int)
    }

}
