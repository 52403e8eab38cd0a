package com.velnonor.sub4sub.screens.purchase.coin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.domain.entities.CoinData
import com.velnonor.sub4sub.view.CoinView

/**
 * The coin packs of the coin page, one CoinView row each. A tap on a row hands the pack's store
 * product to the listener.
 */
class CoinAdapter : RecyclerView.Adapter<CoinAdapter.CoinViewHolder>() {

    interface ProductDetailsListener {
        fun onProductDetailsSelected(productDetails: ProductDetails)
    }

    var listener: ProductDetailsListener? = null

    var items: List<CoinData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinViewHolder {
        // Inflated from XML so that CoinView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_coin_pack, parent, false) as CoinView
        return CoinViewHolder(view)
    }

    override fun onBindViewHolder(holder: CoinViewHolder, position: Int) {
        holder.coinView.setListener(object : CoinView.CoinPackListener {
            override fun onCoinPackSelected(productDetails: ProductDetails) {
                listener?.onProductDetailsSelected(productDetails)
            }
        })
        holder.coinView.setCoinPack(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    class CoinViewHolder(val coinView: CoinView) : RecyclerView.ViewHolder(coinView)
}
