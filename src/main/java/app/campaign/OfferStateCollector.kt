/*
 * Fills purchaseLayout with purchase cards built from the view model's offer state. On each
 * Success with data, it picks packs and inflates one item_flex_boost view per pack. Each card gets
 * a price, an icon, a quantity label, a discount and a click listener carrying the pack's product
 * details. Each card is then appended with Flexbox margins.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicklisteners.MultiActionClickListener2
import app.data.Resource
import app.ui.loadImage
import com.google.android.flexbox.FlexboxLayout
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity
import com.tubeforces.sub4sub.R
import java.util.Currency
import kotlinx.coroutines.flow.collectLatest

/**
 * Runs while offerState emits. collectLatest cancels handling of an older emission when a newer
 * one arrives. Loading and Error leave the cards as they are.
 */
suspend fun CampaignLinkActivity.offerStateCollector() {
	viewModel.offerState.collectLatest {
		when (it) {
			is Resource.Loading -> {
			}
			is Resource.Error -> {
			}
			
			is Resource.Success -> {
				it.data?.let { dataPacks ->
					// one pack per currency, at most three, shown by ascending quantity
					val packs = dataPacks.distinctBy { it.currency }.take(3)
					packs.sortedBy { it.quantity }.forEach { item ->
						val productDetails = item.productDetails
						val layout = LayoutInflater
							.from(this)
							.inflate(R.layout.item_flex_boost, null)
						val cardView = layout.findViewById<ConstraintLayout>(R.id.cardViewId)
						val coinImage = layout.findViewById<ImageView>(R.id.coinImageID)
						val quantityText = layout.findViewById<TextView>(R.id.quantityTextId)
						val amountOff = layout.findViewById<TextView>(R.id.amountOffTextId)
						val price = layout.findViewById<TextView>(R.id.amountId)
						
						cardView.setOnClickListener(MultiActionClickListener2(4,
							this,
							productDetails
						))
						// The price is set only when one-time purchase details exist. Micros
						// divided by 1E6 give a Double, so 1990000 becomes 1.99 and 2000000 shows
						// as 2.0 after the currency symbol.
						productDetails.oneTimePurchaseOfferDetails?.let { detail ->
							price.text = "${Currency.getInstance(detail.priceCurrencyCode).symbol}${detail.priceAmountMicros / 1E6}"
						}
						// Codes other than 4, 5, 3 and 2 leave the icon, quantity and discount as
						// the layout inflated them.
						when (item.currency) {
							4 -> {
								coinImage.loadImage(this, R.drawable.ic_like)
								quantityText.text = "${item.quantity} Likes"
								amountOff.text = item.discount
							}
							
							5 -> {
								coinImage.loadImage(this, R.drawable.ic_comment)
								quantityText.text = "${item.quantity} Comments"
								amountOff.text = item.discount
							}
							
							3 -> {
								coinImage.loadImage(this, R.drawable.ic_subscribe)
								quantityText.text = "${item.quantity} Subs"
								amountOff.text = item.discount
							}
							
							2 -> {
								coinImage.loadImage(this, R.drawable.ic_view)
								quantityText.text = "${item.quantity} Views"
								amountOff.text = item.discount
							}
						}
						// The view was inflated with a null parent, so it has no parent layout
						// params yet. Flexbox params are created here, given 10-pixel margins, and
						// assigned back.
						layout.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						val params = layout.layoutParams as FlexboxLayout.LayoutParams
						params.setMargins(10, 10, 10, 10)
						layout.layoutParams = params
						purchaseLayout.addView(layout)
					}
				}
			}
		}
	}
}
