package app.billing

import com.android.billingclient.api.ProductDetails

/** The main screen's jobs' name for a store product: the billing client's ProductDetails. */
typealias StoreProduct = ProductDetails
