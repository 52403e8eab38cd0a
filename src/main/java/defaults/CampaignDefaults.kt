package defaults

import com.android.billingclient.api.ProductDetails

/**
 * The store products the app starts with, before billing has loaded any: none. The screens that
 * connect to billing replace MyApplication.campaigns (in-app) and defaultCampaigns (subscriptions)
 * with the loaded ProductDetails, and the offer and pricing code reads them from there.
 */
object CampaignDefaults {
    val list: List<ProductDetails> = emptyList()
}
