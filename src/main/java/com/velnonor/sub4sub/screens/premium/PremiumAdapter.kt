/*
 * Lists premium plans in a RecyclerView, one row per PremiumProductData. setData replaces the list
 * and redraws every row. onCreateViewHolder inflates item_premium and builds an ItemPremiumBinding
 * from its required children, throwing if any of them is absent. onBindViewHolder fills a row from
 * the item at its position, marks the selected plan with both the radio button and the background,
 * and attaches click handlers that carry that row's item.
 */
package com.velnonor.sub4sub.screens.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.DataClickListener
import com.tubeforces.sub4sub.databinding.ItemPremiumBinding
import com.velnonor.sub4sub.domain.entities.PremiumProductData
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat
import app.dialog.GenericClickListener
import views.ViewLookup
import com.android.billingclient.api.ProductDetails

/**
 * Premium Product List Adapter
 *
 */
class PremiumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var products: ArrayList<PremiumProductData> = arrayListOf()
    @JvmField
    var listener: PremiumSelectionListener? = null

    /**
     * The row count is products.size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = if (products.isEmpty()) 0 else products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_premium, parent, false)
        // The root of item_premium must be a ConstraintLayout or this cast throws; the same root
        // fills the first two binding slots.
        val layout = view as ConstraintLayout
        // id reported when the matching child view is missing
        var missingId = R.id.layout_discount
        // Lookups are nested in a fixed order, and missingId is set to each id just before its
        // lookup, so the first null result names that view; for example, if text_discount is
        // absent, the exception reports text_discount.
        val layoutDiscount = ViewLookup.findChildViewById(R.id.layout_discount, view) as ConstraintLayout?
        if (layoutDiscount != null) {
            missingId = R.id.radio_button
            val radioButton = ViewLookup.findChildViewById(R.id.radio_button, view) as RadioButton?
            if (radioButton != null) {
                missingId = R.id.text_discount
                val textDiscount = ViewLookup.findChildViewById(R.id.text_discount, view) as TextView?
                if (textDiscount != null) {
                    missingId = R.id.text_discount_tag
                    val textDiscountTag = ViewLookup.findChildViewById(R.id.text_discount_tag, view) as TextView?
                    if (textDiscountTag != null) {
                        missingId = R.id.text_duration
                        val textDuration = ViewLookup.findChildViewById(R.id.text_duration, view) as TextView?
                        if (textDuration != null) {
                            missingId = R.id.text_trial
                            val textTrial = ViewLookup.findChildViewById(R.id.text_trial, view) as TextView?
                            if (textTrial != null) {
                                // Reached only when all six children were found.
                                val binding = ItemPremiumBinding(
                                    layout,
                                    layout,
                                    layoutDiscount,
                                    radioButton,
                                    textDiscount,
                                    textDiscountTag,
                                    textDuration,
                                    textTrial
                                )
                                return ProductViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Every missing-view case ends here with the resource name of the first absent id.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder was created by onCreateViewHolder above.
        val holder = holder as ProductViewHolder
        // The position must index into products; this lookup sits outside the try, so an
        // out-of-range position is not caught.
        val data = products[position]
        // Errors inside the binding are printed, leaving the row partly bound instead
        // of crashing.
        try {
            holder.binding.apply {
                // Title and bonus coins are joined with a space, so title "Weekly" and bonusCoins
                // 500 give "Weekly 500".
                textTrial.text = "${data.title} ${data.bonusCoins}"
                textDuration.text = data.subTitle
                textDiscount.text = data.discount
                // isSelected drives both the radio check and the choice of background below, so
                // the two stay in step.
                radioButton.isChecked = data.isSelected

                if (data.isSelected) {
                    layoutBody.background =
                        ContextCompat.getDrawable(layoutBody.context, R.drawable.bg_subs_active)
                } else {
                    layoutBody.background =
                        ContextCompat.getDrawable(layoutBody.context, R.drawable.bg_subs_inactive)
                }

                // Row and radio button each get a listener built from a tag number (1 or 2), this
                // adapter and the row's item. They are set again on every bind, so a recycled row
                // refers to its current item.
                layoutBody.setOnClickListener(
                    GenericClickListener(
                        1,
                        this@PremiumAdapter,
                        data
                    )
                )
                radioButton.setOnClickListener(
                    DataClickListener(
                        2,
                        this@PremiumAdapter,
                        data
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unit Product ViewHolder
     *
     * @property binding
     * @constructor Create ProductList view holder
     */
    class ProductViewHolder(
        val binding: ItemPremiumBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /** Shows [data], the plans with the selected one marked. */
    fun setData(data: ArrayList<PremiumProductData>) {
        /**
         * The adapter keeps the caller's list itself, not a copy.
         */
        products = data
        /**
         * Every row is rebound; no per-item change is computed.
         */
        notifyDataSetChanged()
    }

    /**
     * Unit Product selection listener
     */
    interface PremiumSelectionListener {
        /**
         * The handler receives a ProductDetails together with the whole plan list.
         */
        fun onSelectionChanged(productDetails: ProductDetails, data: ArrayList<PremiumProductData>)
    }

}
