package com.velnonor.sub4sub.screens.purchase.boost

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.velnonor.sub4sub.view.BoostView

/**
 * The boost packs of the boost page, one BoostView tile each. A tap on a tile hands the pack's
 * store product to the listener.
 */
class BoostAdapter : RecyclerView.Adapter<BoostAdapter.BoostViewHolder>() {

    interface ProductDetailsListener {
        fun onProductDetailsSelected(productDetails: ProductDetails)
    }

    var listener: ProductDetailsListener? = null

    var items: List<OfferPackData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoostViewHolder {
        // Inflated from XML so that BoostView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_boost_pack, parent, false) as BoostView
        return BoostViewHolder(view)
    }

    override fun onBindViewHolder(holder: BoostViewHolder, position: Int) {
        holder.boostView.setListener(object : BoostView.BoostClickListener {
            override fun onBoostSelected(skuDetails: ProductDetails) {
                listener?.onProductDetailsSelected(skuDetails)
            }
        })
        holder.boostView.setSkuDetailsItem(items[position])
    }

    override fun getItemCount(): Int = items.size

    class BoostViewHolder(val boostView: BoostView) : RecyclerView.ViewHolder(boostView)
}
