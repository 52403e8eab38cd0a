/*
 * Presents a VIP offer for one ProductDto in a borderless dialog. It shows the discount percent,
 * the base and discounted prices and the VIP perks, then wires a collect button and a cancel
 * button. onCreateView inflates the layout, confirms that each required view exists and keeps the
 * root and ten child views in a LifetimeOfferBinding. onViewCreated finds the matching
 * ProductDetails in one of two lists on MyApplication, gets price figures from PricingHelper and
 * perk values from SharedPrefs. productUtil and sharedPref must be assigned before onViewCreated
 * runs, and the dialog dismisses itself when no details match.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LifetimeOfferBinding
import app.clicklisteners.CampaignClickListener
import com.google.android.material.card.MaterialCardView
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs
import app.pricing.PricingHelper
import util.ViewLookup
import com.android.billingclient.api.ProductDetails

/**
 * With a null product, onViewCreated binds nothing and the views keep their layout defaults.
 */
class LifetimeOfferDialog(private val product: ProductDto? = null) :
    HiltBaseFragmentWithViewModel() {

    /**
     * Null until onCreateView finds every required view; each binding!! below relies on that.
     */
    private var binding: LifetimeOfferBinding? = null

    /**
     * Supplies the currency, base price, discounted price and discount percent for a
     * ProductDetails; it must be assigned before onViewCreated.
     */
    lateinit var productUtil: PricingHelper
    /**
     * Source of the four VIP_* values shown on the perk rows.
     */
    lateinit var sharedPref: SharedPrefs

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog {

        // The window is set up as in the policy dialog: no title, a transparent background, the
        // fade animation, and touches outside do not cancel.
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.windowAnimations = R.style.DialogFadeAnimation
            setCanceledOnTouchOutside(false)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the result is the detached layout root.
        val view = layoutInflater.inflate(
            R.layout.dialog_lifetime_offer,
            null,
            false
        )
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.amount_discount
        val amountDiscount = ViewLookup.findView(R.id.amount_discount, view) as TextView?
        if (amountDiscount != null) {
            id = R.id.btn_cancel
            val btnCancel = ViewLookup.findView(R.id.btn_cancel, view) as TextView?
            if (btnCancel != null) {
                id = R.id.btn_collect
                val btnCollect = ViewLookup.findView(R.id.btn_collect, view) as TextView?
                if (btnCollect != null) {
                    id = R.id.card_body
                    // From card_body through layout_special_offer the views are only checked for
                    // presence. None of them is stored in the binding, but a missing one still
                    // fails the whole inflate.
                    if ((ViewLookup.findView(R.id.card_body, view) as MaterialCardView?) != null) {
                        id = R.id.card_character
                        if ((ViewLookup.findView(R.id.card_character, view) as ImageView?) != null) {
                            id = R.id.item_daily_bonus
                            if ((ViewLookup.findView(R.id.item_daily_bonus, view) as LinearLayout?) != null) {
                                id = R.id.item_discount
                                if ((ViewLookup.findView(R.id.item_discount, view) as LinearLayout?) != null) {
                                    id = R.id.item_part1
                                    if ((ViewLookup.findView(R.id.item_part1, view) as LinearLayout?) != null) {
                                        id = R.id.item_part2
                                        if ((ViewLookup.findView(R.id.item_part2, view) as LinearLayout?) != null) {
                                            id = R.id.label_discount_tag
                                            if ((ViewLookup.findView(R.id.label_discount_tag, view) as TextView?) != null) {
                                                id = R.id.layout_offer
                                                if ((ViewLookup.findView(R.id.layout_offer, view) as ConstraintLayout?) != null) {
                                                    id = R.id.layout_pack_discount
                                                    if ((ViewLookup.findView(R.id.layout_pack_discount, view) as LinearLayout?) != null) {
                                                        id = R.id.layout_special_offer
                                                        if ((ViewLookup.findView(R.id.layout_special_offer, view) as LinearLayout?) != null) {
                                                            id = R.id.text_autoplay
                                                            // Views found from here on are kept for the binding;
                                                            // each lookup still runs only if the previous one
                                                            // succeeded.
                                                            val textAutoplay =
                                                                ViewLookup.findView(R.id.text_autoplay, view) as TextView?
                                                            if (textAutoplay != null) {
                                                                id = R.id.text_campaign_limit
                                                                val textCampaignLimit =
                                                                    ViewLookup.findView(R.id.text_campaign_limit, view) as TextView?
                                                                if (textCampaignLimit != null) {
                                                                    id = R.id.text_discount_price
                                                                    val textDiscountPrice =
                                                                        ViewLookup.findView(R.id.text_discount_price, view) as TextView?
                                                                    if (textDiscountPrice != null) {
                                                                        id = R.id.text_main_price
                                                                        val textMainPrice =
                                                                            ViewLookup.findView(R.id.text_main_price, view) as TextView?
                                                                        if (textMainPrice != null) {
                                                                            id = R.id.text_offer_bonus
                                                                            val textOfferBonus =
                                                                                ViewLookup.findView(R.id.text_offer_bonus, view) as TextView?
                                                                            if (textOfferBonus != null) {
                                                                                id = R.id.text_offer_discount
                                                                                val textOfferDiscount =
                                                                                    ViewLookup.findView(R.id.text_offer_discount, view) as TextView?
                                                                                if (textOfferDiscount != null) {
                                                                                    id = R.id.txt_offer
                                                                                    val txtOffer =
                                                                                        ViewLookup.findView(R.id.txt_offer, view) as TextView?
                                                                                    if (txtOffer != null) {
                                                                                        // The root must be a ConstraintLayout or this cast
                                                                                        // throws ClassCastException.
                                                                                        val layout = view as ConstraintLayout
                                                                                        binding = LifetimeOfferBinding(
                                                                                            layout,
                                                                                            amountDiscount,
                                                                                            btnCancel,
                                                                                            btnCollect,
                                                                                            textAutoplay,
                                                                                            textCampaignLimit,
                                                                                            textDiscountPrice,
                                                                                            textMainPrice,
                                                                                            textOfferBonus,
                                                                                            textOfferDiscount,
                                                                                            txtOffer
                                                                                        )
                                                                                        return layout
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup attempted, which is the first missing view, e.g.
        // R.id.btn_collect when only that view is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exceptions are printed and the dialog closes. That includes a null binding and
        // UninitializedPropertyAccessException from the lateinit helpers.
        try {
            product?.let { product ->

                val pId = product.productId

                // These are the two candidate ProductDetails lists; the check below picks which
                // one is searched.
                val skuDetails = MyApplication.campaigns
                val defaultSkuDetails = MyApplication.defaultCampaigns


                product.let {
                    val productId: String = it.productId
                    val productIds: MutableList<ProductDetails> = mutableListOf()

                    // Only one fixed product id searches campaigns, and every other id searches
                    // defaultCampaigns. In both branches an entry is kept when its productId
                    // equals the product's own, since pId and productId hold the same value.
                    if (pId == "com.tubeforces.get_sub.subscribe01") {
                        skuDetails.forEach { sku ->
                            if (sku.productId == productId) productIds.add(sku)
                        }
                    } else {
                        defaultSkuDetails.forEach { sku ->
                            if (sku.productId == productId) productIds.add(sku)
                        }
                    }
                    // Only the first match is used, and later entries with the same id are
                    // ignored; with no match the dialog closes.
                    if (productIds.isNotEmpty()) {

                        val skuDetail = productIds[0]

                        // This currency string is put in front of both price rows below.
                        val currency = productUtil.getCurrency(skuDetail)

                        // The discounted price is derived from the DTO's price together with the
                        // details, while the base price comes from the details alone.
                        val discounted = productUtil.getDiscountedPrice(product.price, skuDetail)

                        val mainPrice = productUtil.getBasePrice(skuDetail)

                        // The percent of discounted against mainPrice, computed with the matched
                        // id; toInt drops any fraction if a floating value comes back, e.g. 33.9
                        // becomes 33 and is shown as "33%".
                        val percent =
                            productUtil.getDiscountPercent(
                                discounted,
                                mainPrice,
                                productIds[0].productId
                            ).toInt()

                        binding!!.amountDiscount.text = "$percent%"

                        binding!!.txtOffer.text = product.title

                        // textDiscountPrice receives the base price and textMainPrice the
                        // discounted one, each as the currency, a space and the amount, e.g. "USD
                        // 9.99".
                        binding!!.textDiscountPrice.text =
                            "$currency $mainPrice"
                        binding!!.textMainPrice.text =
                            "$currency $discounted"

                        // Each perk row is a two-line string built from a stored value, e.g. a
                        // VIP_DISCOUNT_PERCENTAGE of 10 shows "+10%" above "Discount"; the value
                        // is inserted through its string form.
                        binding!!.textOfferDiscount.text =
                            "+${sharedPref.getValue("VIP_DISCOUNT_PERCENTAGE")}%\nDiscount"

                        binding!!.textAutoplay.text =
                            "+${sharedPref.getValue("VIP_AUTO_PLAY_LIMIT")}/Day\nAutoplay"

                        // label_unlimited_campaign is used as a format pattern and filled with
                        // VIP_CAMPAIGN_CREATE_LIMIT. If the pattern has no placeholder the
                        // argument is ignored, and "\nCampaign" is appended after formatting.
                        binding!!.textCampaignLimit.text =
                            getString(R.string.label_unlimited_campaign).format(
                                sharedPref.getValue(
                                    "VIP_CAMPAIGN_CREATE_LIMIT"
                                )
                            ) + "\nCampaign"

                        binding!!.textOfferBonus.text =
                            "+${sharedPref.getValue("VIP_DAILY_BONUS_COINS")}\nDaily Bonus"

                        // The collect listener gets this fragment, DEFAULT_VALUE + 1 and the
                        // matched ProductDetails, so it acts on the same product whose prices are
                        // shown.
                        binding!!.btnCollect.setOnClickListener(
                            CampaignClickListener(
                                DEFAULT_VALUE + 1,
                                this,
                                skuDetail
                            )
                        )

                        // Cancel gets this fragment and DEFAULT_VALUE + 2.
                        binding!!.btnCancel.setOnClickListener(
                            ButtonClickListener(
                                this,
                                DEFAULT_VALUE + 2
                            )
                        )
                    } else {
                        // No ProductDetails matches the product id, so there are no prices to show
                        // and the dialog closes.
                        dismiss()
                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
        }
    }

}
