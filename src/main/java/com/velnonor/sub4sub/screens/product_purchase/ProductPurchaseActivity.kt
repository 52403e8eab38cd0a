/*
 * Lists in-app products and runs Play Billing purchases for them. onCreate reads a JSON product
 * list from shared preferences, drops one subscription product, binds the adapter and connects a
 * BillingClient, with this activity as its purchase listener. Tapping an item logs an analytics
 * event and launches the billing flow tagged with the stored user id. Purchases come back to
 * onPurchasesUpdated, which passes each purchased one to the view model for server verification.
 * The view model's streams are observed through handler objects, and the billing connection is
 * ended in onDestroy.
 */
package com.velnonor.sub4sub.screens.product_purchase

import android.os.Bundle
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnonor.sub4sub.data.model.Product
import com.velnonor.sub4sub.data.model.SKUDataContainer
import com.tubeforces.sub4sub.R
import app.shared.core.databinding.ProductPurchaseBinding
import app.shared.core.dialog.ErrorDialogFragment
import app.shared.core.dialog.InfoDialogFragment
import app.shared.core.screens.purchase.BaseActivity
import app.shared.core.screens.purchase.BillingStateListener
import app.shared.core.screens.purchase.CompletedHandler
import app.shared.core.screens.purchase.ErrorHandler
import app.shared.core.screens.purchase.LoadingHandler
import app.shared.core.screens.purchase.PurchaseAdapter
import app.shared.core.screens.purchase.PurchaseResultHandler
import app.shared.core.screens.purchase.BackClickListener
import app.shared.core.screens.purchase.UserHandler
import app.prefs.SharedPrefs
import app.data.EventObserver
import app.util.logEvent

/**
 * Activity containing all of the required logic for the app's
 * In-App purchasing flow.
 * */
class ProductPurchaseActivity : BaseActivity(), PurchasesUpdatedListener,
    PurchaseAdapter.Listener, ErrorDialogFragment.Listener {

    lateinit var binding: ProductPurchaseBinding
    lateinit var billingClient: BillingClient
    var productList: List<Product> = ArrayList()
    var skuDetailsList: List<SKUDataContainer> = ArrayList()
    /**
     * The product ids of the listed products, derived in onCreate after the subscription product
     * is filtered out.
     */
    var purchaseIds: List<String> = ArrayList()

    lateinit var purchaseAdapter: PurchaseAdapter
    /**
     * Like purchaseAdapter and firebaseAnalytics, this lateinit field is not assigned in this
     * class and must be set before onCreate or onItemClick reads it; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var defaultSharedPref: SharedPrefs
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private val viewModel: ProductPurchaseViewModel by viewModels()

    override fun onItemClick(skuDetailsItem: SKUDataContainer, position: Int) {

        // Maps the tapped row to an analytics event name; for example, position 2 gives "Coin 3
        // Purchase", and any position of 5 or above gives "Coin 6 Purchase".
        val eventTitle = when (position) {
            0 -> "Coin 1 Purchase"
            1 -> "Coin 2 Purchase"
            2 -> "Coin 3 Purchase"
            3 -> "Coin 4 Purchase"
            4 -> "Coin 5 Purchase"
            else -> "Coin 6 Purchase"
        }
        firebaseAnalytics.logEvent(eventTitle, eventTitle)
        val userId = defaultSharedPref.getString()
        val builder = BillingFlowParams.newBuilder()
        // A missing user id is sent as an empty string.
        builder.setObfuscatedAccountId(userId ?: "")
        builder.setSkuDetails(skuDetailsItem.skuDetails)
        val flowParams = builder.build()
        // The outcome is not returned here; it arrives in onPurchasesUpdated because this activity
        // is the client's listener.
        billingClient.launchBillingFlow(this@ProductPurchaseActivity, flowParams)

    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Cancelled or failed flows, and an OK result with a null list, are ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                // Only PURCHASED purchases go to server verification; PENDING ones get no action
                // here.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    viewModel.verifyPurchase(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {

                }
            }
        }
    }

      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
          setTheme(R.style.Theme_Sub4SubPro)
          binding = ProductPurchaseBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // With no stored list the default "[]" yields an empty product list, and malformed JSON
        // makes Gson throw.
        val serverProductJsonList =
            defaultSharedPref.sharedPreferences.getString(
                "_In_App_Product_List",
                "[]"
            )
        val productsListResult: Array<Product> = Gson().fromJson(serverProductJsonList, Array<Product>::class.java)
        val productDefaultList = productsListResult.toMutableList()

        /**
         * This list will contain all of the products
         which will be displayed in the RecyclerView.
         This is done by filtering out the subscription product
         */
        productList =
            productDefaultList.filter { it.productId != "com.tubeforces.get_sub.subscribe01" }.toList()
        purchaseIds = productList.map { it.productId }.toList()

        /**
         * Set the adapter for the RecyclerView and
         * setHasFixedSize to true
         * */
        binding.recyclerView.apply {
            adapter = purchaseAdapter
            setHasFixedSize(true)
        }

        /**
         * Build the [BillingClient] and connect to the
         * Play Billing Library service
         * */
        billingClient = BillingClient.newBuilder(this@ProductPurchaseActivity)
            .enablePendingPurchases()
            .setListener(this@ProductPurchaseActivity).build()
        // The connection is asynchronous, and BillingStateListener receives the setup result.
        billingClient.startConnection(BillingStateListener(this))

        // Event streams go through EventObserver, while user is plain LiveData and is observed
        // directly by UserHandler.
        viewModel.loading.observe(this, EventObserver(LoadingHandler(this)))
        viewModel.errorMessage.observe(this, EventObserver(ErrorHandler(this)))
        viewModel.purchaseCompleted.observe(this, EventObserver(CompletedHandler(this)))
        viewModel.user.observe(this, UserHandler(this))
        viewModel.purchaseResult.observe(this, EventObserver(PurchaseResultHandler(this)))


            binding.topAppBar.setOnClickListener(BackClickListener(this))
    }


    override fun onCloseDialog(dialog: InfoDialogFragment) {
        dialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Play Billing service connection opened in onCreate.
        billingClient.endConnection()
    }




}
