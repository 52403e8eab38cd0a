/*
 * Shows the campaign link screen: it wires a list adapter, header cards and buttons to click
 * handlers, and subscribes handler objects to the view model's LiveData and state flows. It also
 * builds a billing manager from product IDs kept in shared preferences and acts as its callback.
 * Loaded product details are stored application-wide, and finished purchases are passed to the
 * view model for verification. The billing connection follows the lifecycle: it is ended in onStop
 * and onDestroy and restarted in onRestart.
 */
package com.velnonor.sub4sub.screens.campaign_link

import adapter.LinkAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import billing.BillingCallback
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.tubeforces.sub4sub.R
import app.campaign.CampaignItemsHandler
import app.campaign.CampaignLinkCommentsClickListener
import app.campaign.CampaignLinkLikesClickListener
import app.campaign.CampaignLinkObserver
import app.campaign.CampaignLinkViewsClickListener
import app.campaign.HiltCampaignLinkActivity
import app.campaign.LinkScreenAction
import app.campaign.MessageSnackbarHandler
import app.campaign.ProgressVisibilityHandler
import app.campaign.PurchaseSuccessHandler
import app.campaign.UserStatsHandler
import app.campaign.offerStateCollector
import app.campaign.videoStateCollector
import app.clicklisteners.ScreenClickListener
import app.ui.binding.ListBinding
import app.dialog.BaseDialogFragment
import app.dialog.MessageDialog
import app.data.EventObserver
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.prefs.SharedPrefs
import app.ui.openCreateScreen

class CampaignLinkActivity : HiltCampaignLinkActivity(),
    LinkAdapter.Listener,
    BillingCallback,
    BaseDialogFragment.MessageListener {
    val viewModel: CampaignLinkViewModel by viewModels()
    lateinit var billingService: BillingManager
    lateinit var binding: ListBinding
    lateinit var purchaseLayout: FlexboxLayout

    @Inject
    lateinit var sharedPref: SharedPrefs

    @Inject
    lateinit var analytics: FirebaseAnalytics

    @Inject
    lateinit var gson: Gson

    /** Set by UserStatsHandler once the user is loaded. */
    @JvmField
    var user: User? = null

    @Inject
    lateinit var linkAdapter: LinkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Sub4SubPro)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        purchaseLayout = binding.rootLayout.findViewById(R.id.purchase_layout)
        // A missing entry falls back to an empty JSON array, so the in-app list is empty rather
        // than null.
        val inAppJson = sharedPref.getString("IN_APP_PRODUCT_ITEMS") ?: "[]"
        val inAppProducts = gson.fromJson(inAppJson, Array<String>::class.java).toList()
        val nonConsumableJson = sharedPref.getString("NON_CONSUMABLE_PRODUCT_ITEMS")
        // Gson returns null for a null string, so this array is null when the preference is
        // missing.
        val nonConsumableProducts: Array<String>? =
            gson.fromJson(nonConsumableJson, Array<String>::class.java)
        // In-app products that are not listed as non-consumable
        val consumableProducts = mutableListOf<String>()
        // The non-consumable array must be stored whenever in-app products exist, because the !!
        // throws on null. Example: in-app ["a","b","c"] with non-consumable ["b"] leaves
        // consumable ["a","c"].
        inAppProducts.forEach { productId ->
            if (!nonConsumableProducts!!.contains(productId)) {
                consumableProducts.add(productId)
            }
        }

        val billingManager = BillingManager(
            this, inAppProducts, emptyList(), consumableProducts
        )
        // The callback is set before the manager is published to billingService, so
        // onProductsLoaded and processPurchase reach this activity.
        billingManager.callback = this
        billingService = billingManager
        // The player button is visible only when a channel ID has been saved under this key.
        if(sharedPref.prefs.getString("_save_channel_id_", null) == null) {
            binding.btnYtPlayer.visibility = View.GONE
        } else {
            binding.btnYtPlayer.visibility = View.VISIBLE
        }

        // The same listener classes are used with 0 for these controls and with 1 for the header
        // cards below.
        binding.btnYtPlayer.setOnClickListener(CampaignLinkLikesClickListener(this, 0))
        binding.listView.adapter = linkAdapter
        binding.listView.setHasFixedSize(true)
        binding.searchInput.setOnClickListener(CampaignLinkViewsClickListener(this, 0))
        binding.btnAdd.setOnClickListener(CampaignLinkCommentsClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // This collector is suspended while the lifecycle is below CREATED, and the video
        // collector below is suspended while it is below STARTED.
        lifecycleScope.launchWhenCreated {
            offerStateCollector()
        }
        viewModel.loading.observe(this, EventObserver(ProgressVisibilityHandler(this)))
        viewModel.message.observe(this, EventObserver(MessageSnackbarHandler(this)))
        viewModel.purchase.observe(this, EventObserver(LinkScreenAction(this)))
        lifecycleScope.launchWhenStarted {
            videoStateCollector()
        }
        // Unlike the other observers, campaign items are not wrapped in EventObserver.
        viewModel.campaignItems.observe(this, CampaignLinkObserver(CampaignItemsHandler(this), 0))
        viewModel.user.observe(this, EventObserver(UserStatsHandler(this)))
        viewModel.purchaseResult.observe(this, EventObserver(PurchaseSuccessHandler(this)))
        binding.header.cardSubs.setOnClickListener(ScreenClickListener(5, this))
        binding.header.cardLike.setOnClickListener(CampaignLinkLikesClickListener(this, 1))
        binding.header.cardViews.setOnClickListener(CampaignLinkViewsClickListener(this, 1))
        binding.header.cardComment.setOnClickListener(CampaignLinkCommentsClickListener(this, 1))
    }

    override fun shareVideoDetails(item: VideoDetailsContainer) {
        val json = Gson().toJson(item)
        openCreateScreen(json)
    }

    override fun onLinkSelected(id: String) {

    }

    override fun onLinkAdded(link: String) {

    }

    override fun onLinkRemoved(id: String) {

    }

    override fun onProductsLoaded(type: String, products: List<ProductDetails>) {
        // These strings match the billing library's product type values, and any other type is
        // ignored.
        if(type == "inapp") {
            MyApplication.campaigns = products
        } else if (type == "subs") {
            MyApplication.defaultCampaigns = products
        }
    }

    override fun processPurchase(purchase: Purchase) {
        // Only the first product ID in the purchase is sent with the package name and token.
        val request = PurchaseRequest(
            purchase.packageName,
            purchase.products[0],
            purchase.purchaseToken
        )
        // Because it runs in viewModelScope, verification is tied to the view model rather than to
        // this activity's lifecycle scope.
        viewModel.viewModelScope.launch {
            viewModel.verifyPurchase(request, purchase)
        }
    }

    override fun showPendingPurchaseMessage() {
        // The Toast is posted to the main thread, whatever thread invokes this callback.
        runOnUiThread {
            Toast.makeText(
                this,
                "Your purchase is in pending state. Please wait sometime. We will notify you after complete your purchase.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onAction(dialog: MessageDialog) {
        dialog.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached on each start and cleared only in onDestroy, so it stays set
        // between onStop and onDestroy.
        linkAdapter.listener = this
    }
    override fun onStop() {
        super.onStop()
        // The guard skips the call if onCreate never got as far as assigning billingService.
        if (::billingService.isInitialized) {
            billingService.endConnection()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        linkAdapter.listener = null
        if (::billingService.isInitialized) {
            billingService.endConnection()
        }
    }
    /**
     * onRestart runs only after onStop, so this restores the connection that onStop ended, not the
     * first one.
     */
    override fun onRestart() {
        super.onRestart()
        if (::billingService.isInitialized) {
            billingService.startConnection()
        }
    }
}
