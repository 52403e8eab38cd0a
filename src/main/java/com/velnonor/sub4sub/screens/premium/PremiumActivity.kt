/*
 * Runs the premium purchase screen and acts as the billing callback for a BillingManager built
 * from product id lists cached as JSON in shared preferences. Products load in a chain: each user
 * value from the view model calls getProducts, onProductsLoaded stores the results on
 * MyApplication and asks the view model to refresh, and the refreshed list reaches premiumAdapter.
 * Tapping a product calls onSelectionChanged, which logs analytics and has the view model mark
 * that product as selected. Purchase updates go to the view model. Once the backend accepts one,
 * the purchase is acknowledged through billingService and the screen closes.
 */
package com.velnonor.sub4sub.screens.premium

import adapter.PremiumFeatureAdapter
import app.analytics.AnalyticsUtil
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import billing.BillingCallback
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.domain.entities.PremiumFeature
import com.velnonor.sub4sub.domain.entities.PremiumProductData
import com.velnonor.sub4sub.screens.premium.PremiumAdapter.PremiumSelectionListener
import com.tubeforces.sub4sub.R
import app.ui.binding.PremiumBinding as ActivityPremiumBinding
import app.data.EventObserver
import app.dialog.ViewClickDispatcher
import app.dialog.ButtonClickListener
import app.prefs.SharedPrefs
import premium.BaseActivity
import premium.FeatureCarouselRunnable
import premium.PremiumScrollListener
import app.clicklisteners.DispatchRunnable
import java.util.ArrayList
import javax.inject.Inject

class PremiumActivity : BaseActivity(), BillingCallback, PremiumSelectionListener {
    @Inject
    lateinit var premiumFeatureAdapter: PremiumFeatureAdapter

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var premiumAdapter: PremiumAdapter

    @Inject
    lateinit var sharedPref: SharedPrefs

    /**
     * Created in onCreate, so the lifecycle hooks check isInitialized before starting or ending
     * the connection.
     */
    lateinit var billingService: BillingManager

    /**
     * Set only in onSelectionChanged, so reading it before the first selection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedProduct: ProductDetails

    /** The feature card the carousel shows (FeatureCarouselRunnable, PremiumScrollListener). */
    var featurePosition = 0


    @Inject
    lateinit var analyticsUtil: AnalyticsUtil

    val viewModel: PremiumViewModel by viewModels()
    lateinit var binding: ActivityPremiumBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Sub4SubPro)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.horizontalScroll.apply {
            adapter = premiumAdapter
            setHasFixedSize(true)
        }
        // get the product id and subs id from cache
        val productItems =
            sharedPref.getString("IN_APP_PRODUCT_ITEMS") ?: "[]"
        // A missing key falls back to "[]", which Gson parses into an empty array, so the list is
        // empty rather than null.
        val inAppProductItem =
            gson.fromJson(productItems, Array<String>::class.java).toList()

        val consumePurchaseItems =
            sharedPref.getString("NON_CONSUMABLE_PRODUCT_ITEMS")
        val nonConsumableWeeklyMonthlySubList =
            gson.fromJson(consumePurchaseItems, Array<String>::class.java)

        // Keeps the in-app ids that are not in the non-consumable list, in their original order:
        // in-app [a, b, c] with non-consumable [b] gives [a, c].
        val filteredNonConsumableWeeklyMonthlySubList = mutableListOf<String>()
        for (inAppItem: String in inAppProductItem) {
            if (!nonConsumableWeeklyMonthlySubList.contains(inAppItem)) {
                filteredNonConsumableWeeklyMonthlySubList.add(inAppItem)
            }
        }
        val subscribeItems =
            sharedPref.getString("SUBSCRIPTION_ITEMS") ?: "[]"
        val subscriptionList = gson.fromJson(subscribeItems, Array<String>::class.java).toList()

        // Receives all in-app ids, the subscription ids and the filtered list. The callback is
        // assigned inside apply so that billing results come back to this activity.
        billingService =
            BillingManager(
                this,
                inAppProductItem,
                subscriptionList,
                filteredNonConsumableWeeklyMonthlySubList
            ).apply {
                billingCallback = this@PremiumActivity
            }

        // A zero delay still defers the carousel runnable to a later pass of this thread's message
        // loop, after onCreate returns. The runnable gets the same handler instance.
        val handler = Handler()
        handler.postDelayed(
            FeatureCarouselRunnable(
                this,
                handler,
            ), 0
        )

        // feature recyclerview
        val featureLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // This assignment overrides the VERTICAL orientation passed to the constructor, so the
        // feature list scrolls horizontally.
        featureLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.apply {
            adapter = premiumFeatureAdapter
            binding.recyclerView.layoutManager = featureLayoutManager
        }

        // The feature cards read their values from the view model's cached preferences and format
        // them, for example a discount of "10" shows as "10%" and a campaign limit of "3" as
        // "3/day".
        val premiumFeature = ArrayList<PremiumFeature>()
        premiumFeature.add(
            PremiumFeature(
                R.drawable.icon_iap_bonus,
                "+" + viewModel.billingRepository.sharedPref.getString("VIP_DAILY_BONUS_COINS"),
                "Daily Bonus", R.drawable.ic__01
            )
        )
        premiumFeature.add(
            PremiumFeature(
                R.drawable.icon_iap_autoplay,
                "+" + viewModel.billingRepository.sharedPref.getString("VIP_AUTO_PLAY_LIMIT"),
                "AutoPlay",
                R.drawable.ic__05
            )
        )
        premiumFeature.add(
            PremiumFeature(
                R.drawable.icon_iap_discount,
                viewModel.billingRepository.sharedPref.getString("VIP_DISCOUNT_PERCENTAGE") + "%",
                "Discount",
                R.drawable.ic__02
            )
        )
        premiumFeature.add(
            PremiumFeature(
                R.drawable.icon_iap_ad,
                "No",
                "Admob",
                R.drawable.ic__03
            )
        )
        premiumFeature.add(
            PremiumFeature(
                R.drawable.icon_iap_mike,
                viewModel.billingRepository.sharedPref.getString("VIP_CAMPAIGN_CREATE_LIMIT") + "/day",
                "Campaign create",
                R.drawable.ic__04
            )
        )

        premiumFeatureAdapter.featureList = premiumFeature

        binding.recyclerView.addOnScrollListener(
            PremiumScrollListener(
                featureLayoutManager,
                this
            )
        )
        binding.btnPurchase.setOnClickListener(
            ButtonClickListener(this, 9)
        )

        binding.btnCross.setOnClickListener {
            finish()
        }

        // The screen closes only after the view model has reported the purchase to the backend
        // without a Failure.
        viewModel.purchaseResult.observe(this, EventObserver {
            finish()
        })
        viewModel.message.observe(this, EventObserver {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        })

        // Emitted just before purchaseResult, so acknowledgement starts before the screen
        // finishes.
        viewModel.purchase.observe(this, EventObserver {
            billingService.acknowledgePurchase(it)
        })

        viewModel.productsResult.observe(this, EventObserver {
            premiumAdapter.setData(it)
        })

        // Products are requested only after the view model's init has fetched the user, and again
        // for every later user value.
        viewModel.user.observe(this) {
            billingService.getProducts()
        }

        //subscription cancel text
        val text = getString(R.string.subscription_info_text)
        val spannable = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data =
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                startActivity(openURL)
            }
        }
        val linkColor = ContextCompat.getColor(this@PremiumActivity, R.color.blue_600)
        val linkColorSpan = ForegroundColorSpan(
            linkColor
        )
        val subsCancelText = getString(R.string.subs_cancel_text)
        // subs_cancel_text must occur inside subscription_info_text. Otherwise indexOf returns -1
        // and setSpan throws for the negative start.
        val startIndexOfLink = spannable.indexOf(subsCancelText)
        spannable.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + subsCancelText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            linkColorSpan,
            startIndexOfLink,
            startIndexOfLink + subsCancelText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textDetails.text = spannable
        binding.textDetails.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorBlack
            )
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not open.
        binding.textDetails.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * onStop has usually ended the connection already, so this is a second end call on the same
     * manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::billingService.isInitialized) {
            billingService.endConnection()
        }
    }

    /**
     * Reopens the connection that onStop closed when the screen comes back from the background.
     * The first start after onCreate is not handled here.
     */
    override fun onRestart() {
        super.onRestart()
        if (::billingService.isInitialized) {
            billingService.startConnection()
        }
    }

    /**
     * From here on, selection changes in premiumAdapter call onSelectionChanged on this activity.
     */
    override fun onStart() {
        super.onStart()
        premiumAdapter.listener = this
    }

    override fun onStop() {
        super.onStop()
        if (::billingService.isInitialized) {
            billingService.endConnection()
        }
    }

    /**
     * The flag is written only on back press. The cross button and a completed purchase call
     * finish() directly and do not set it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        sharedPref.preferences.edit().putBoolean("SUBSCRIPTION_ACTIVITY", true).apply()
    }

    /**
     * In-app and subscription results are stored separately, and any other type is only ignored.
     * refreshProducts runs on every callback, so loading both types refreshes twice.
     */
    override fun onProductsLoaded(skuType: String, skuDetailsList: List<ProductDetails>) {
        if (skuType == BillingClient.ProductType.INAPP) {
            MyApplication.campaigns = skuDetailsList
        } else if (skuType == BillingClient.ProductType.SUBS) {
            MyApplication.defaultCampaigns = skuDetailsList
        }

        viewModel.refreshProducts()

    }

    override fun onPurchaseCancelled(errorMessage: String) {
    }

    /**
     * The purchase must be non-null or !! throws. Only the first product id is checked: the
     * lifetime id goes to the one-time path and every other id is sent as a subscription.
     */
    override fun onPurchaseUpdated(purchase: Purchase?) {
        if (purchase!!.products[0] == "com.tubeforces.get_sub.subscribe01") {
            viewModel.handlePurchase(purchase)


        } else {
            viewModel.handleSubscription(purchase)
        }
    }

    override fun onPurchasePending() {

        // Posts a pending-purchase notice to the UI thread through DispatchRunnable.
        runOnUiThread(
            DispatchRunnable(
                3,
                this,
                "Your purchase is in pending state. Please wait sometime. We will notify you after complete your purchase."
            )
        )

    }

    override fun onBillingRetry(errorMessage: String) {
    }

    override fun onBillingError(e: String) {
    }

    override fun onSelectionChanged(
        productDetails: ProductDetails,
        productList: ArrayList<PremiumProductData>
    ) {
        // Product ids not listed here log nothing but are still selected.
        when (productDetails.productId) {
            "com.tubeforces.get_sub.weekly_pack" -> {
                analyticsUtil.logEvent("Weekly_Subscribe")
            }

            "com.tubeforces.get_sub.monthly_pack" -> {
                analyticsUtil.logEvent("Monthly_Subscribe")
            }

            "com.tubeforces.get_sub.subscribe01" -> {
                analyticsUtil.logEvent("Lifetime_Subscribe")
            }

            "com.tubeforces.get_sub.yearly_pack" -> {
                analyticsUtil.logEvent("Yearly_Subscribe")
            }
        }
        selectedProduct = productDetails
        viewModel.setData(productDetails, productList)
    }


}
