/*
 * Inflates item_boost_pack into itself and shows one OfferPackData as a purchasable card.
 * References to its child views are taken in onFinishInflate. setSkuDetailsItem then fills the
 * price, picks an icon and label by the pack's currency code, and wires the card's click to a
 * BoostClickListener with the pack's ProductDetails.
 */
package com.velnonor.sub4sub.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.tubeforces.sub4sub.R

import dagger.hilt.android.AndroidEntryPoint

import extensions.setDrawableRes

import app.prefs.SharedPrefs

import com.android.billingclient.api.ProductDetails

import base.BaseBoostView

import javax.inject.Inject

@AndroidEntryPoint
class BoostView(context: Context, attrs: AttributeSet?) : BaseBoostView(
    context, attrs, DEFAULT_FLAG
) {
    private var cardView: ConstraintLayout? = null
    private var quantityText: TextView? = null
    private var amountOffText: TextView? = null
    private var amountText: TextView? = null
    private var coinImage: ImageView? = null

    @JvmField
    var listener: BoostClickListener? = null

    @Inject
    lateinit var sharedPref: SharedPrefs

    /**
     * Inflating with this as root adds the layout's views as children of this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.item_boost_pack, this)
    }

    private fun getReferences() {
        cardView = findViewById(R.id.cardViewId)
        coinImage = findViewById(R.id.coinImageID)
        quantityText = findViewById(R.id.quantityTextId)
        amountOffText = findViewById(R.id.amountOffTextId)
        amountText = findViewById(R.id.amountId)

    }

    /**
     * Runs only when this view is itself inflated from XML; if it is built in code, the references
     * stay null and every ?. write below is skipped.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        getReferences()
    }

    fun setListener(listener: BoostClickListener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun setSkuDetailsItem(multiPackItem: OfferPackData) {
        amountText?.text = multiPackItem.discountPrice
        when (multiPackItem.currency) {
            2 -> setViewBoostItem(multiPackItem)
            3 -> setSubscribeBoostItem(multiPackItem)
            4 -> setLikeBoostItem(multiPackItem)
            5 -> setCommentBoostItem(multiPackItem)
        }
        // The listener is read at click time, so one set after binding still receives the click.
        // For a pack without productDetails the click does nothing.
        cardView?.setOnClickListener {
            multiPackItem.productDetails?.let { listener?.onBoostSelected(it) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setViewBoostItem(data: OfferPackData) {
        coinImage?.setDrawableRes( context, R.drawable.ic_view)
        // Quantity is joined with a fixed English word, e.g. 500 shows as 500 Views.
        quantityText?.text = "${data.quantity} Views"
        amountOffText?.text = data.discount

    }

    @SuppressLint("SetTextI18n")
    private fun setLikeBoostItem(data: OfferPackData) {
        coinImage?.setDrawableRes( context, R.drawable.ic_like)
        quantityText?.text = "${data.quantity} Likes"
        amountOffText?.text = data.discount
    }

    @SuppressLint("SetTextI18n")
    private fun setSubscribeBoostItem(data: OfferPackData) {
        coinImage?.setDrawableRes( context, R.drawable.ic_subscribe)
        quantityText?.text = "${data.quantity} Subs"
        amountOffText?.text = data.discount

    }

    @SuppressLint("SetTextI18n")
    private fun setCommentBoostItem(data: OfferPackData) {
        coinImage?.setDrawableRes( context, R.drawable.ic_comment)
        quantityText?.text = "${data.quantity} Comments"
        amountOffText?.text = data.discount
    }

    /**
     * Receives the billing ProductDetails of the tapped pack.
     */
    interface BoostClickListener {
        fun onBoostSelected(skuDetails: ProductDetails)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
