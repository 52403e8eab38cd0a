/*
 * Hosts the campaign creation screen. It reads the selected video's details from the launching
 * intent, fills the header and preview player, starts a billing service for the in-app products
 * listed in preferences, and wires each campaign-type and amount control to a click listener. The
 * activity is its own billing callback: it turns a completed purchase into a PurchaseRequest that
 * CreateViewModel sends, and ViewModel results come back through the LiveData observers registered
 * in onCreate. The picker indexes are refreshed from preferences on every start, and the billing
 * connection is ended on stop and destroy and reopened on restart.
 */
package com.velnonor.sub4sub.screens.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import billing.BillingRequest
import billing.BillingService
import app.clicklisteners.MultiActionClickListener2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.tubeforces.sub4sub.R
import app.data.EventObserver
import app.create.callbacks.BackDurationClickListener
import app.create.callbacks.PremiumSubscribeClickListener
import app.create.callbacks.CampaignViewClickListener
import app.create.callbacks.CreateTagUpdater
import app.create.callbacks.HiltBaseActivity
import app.create.callbacks.LikeRadioClickListener
import app.create.callbacks.LiveDataObserver
import app.create.callbacks.UnauthorizedHandler
import app.create.callbacks.MessageSnackbarHandler
import app.create.callbacks.VideoPreviewListener
import app.create.callbacks.registerObservers
import app.create.callbacks.PurchaseSuccessHandler
import app.create.callbacks.CampaignCreatedHandler
import app.create.callbacks.SubscribeRadioClickListener
import app.create.callbacks.UserLoadedHandler
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CreateActivityBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.prefs.SharedPrefs
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import app.dialog.BaseDialogFragment
import app.dialog.LeaveConfirmDialog
import app.dialog.ButtonClickListener
import app.ui.loadImage
import app.ui.showToast

@AndroidEntryPoint
class CreateActivity : HiltBaseActivity(), BillingRequest {

    companion object{
        /**
         * Fallback picker index, used whenever no start index is stored.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * JvmField makes these indexes plain public fields with no getter or setter.
     */
    @JvmField
    var durationPickerIndex = DEFAULT_INDEX
    @JvmField
    var subsPickerIndex = DEFAULT_INDEX
    @JvmField
    var viewsPickerIndex = DEFAULT_INDEX
    @JvmField
    var likePickerIndex = DEFAULT_INDEX
    /**
     * Loaded in onStart from the same SUBS_PICKER_START_INDEX key as subsPickerIndex, so both
     * start out equal.
     */
    @JvmField
    var subsPickerIndexAlt = DEFAULT_INDEX
    /**
     * Created in onCreate; every later use goes through a safe call, so a null service just skips
     * the call.
     */
    var billingService: BillingService? = null
    var youTubePlayer: YouTubePlayer? = null
    /**
     * Starts empty; populateOffers renders whatever list is held here at the moment it runs.
     */
    var coinOffers: List<CoinOfferData> = emptyList()

    lateinit var binding : CreateActivityBinding
    val viewModel by viewModels<CreateViewModel>()

    @Inject
    lateinit var sharedPref: SharedPrefs

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Parsed from the intent in onCreate. It is null when the extra is absent, and every read of
     * it uses a safe call.
     */
    var videoDetails: VideoDetailsContainer? = null
    @JvmField
    var user: User? = null
    /**
     * Campaign type in use; it defaults to view, which is the type onCreate prices and renders
     * first.
     */
    var source = "view"

    override fun onPurchase(purchase: Purchase) {
        // Only the first product of the purchase is reported, so a purchase of several products
        // sends just products[0], and an empty product list throws here.
        val request = PurchaseRequest(purchase.packageName, purchase.products[0], purchase.purchaseToken)
        // Launched in the ViewModel's scope, so the request survives a configuration change of
        // this activity.
        viewModel.viewModelScope.launch {
            viewModel.sendPurchase(request, purchase)
        }
    }

    override fun onPending() {
        // Billing callbacks may arrive off the main thread, so the toast is posted to the UI
        // thread.
        runOnUiThread {
            showToast(
                "Your purchase is in pending state. Please wait " +
                        "sometime. We will notify you after complete your purchase."
            )
        }
    }

    override fun onFailed(error: String) {
    }

    override fun onDuplicate(error: String) {}
    override fun onConsumed(error: String) {}

    override fun onProductsLoaded(type: String, products: List<ProductDetails>) {
        // Products are cached in application-wide fields by type: one-time products go to
        // campaigns and subscriptions go to defaultCampaigns. Any other type is dropped.
        if (type == BillingClient.ProductType.INAPP) {
            MyApplication.campaigns = products
        }
        else if (type == BillingClient.ProductType.SUBS) {
            MyApplication.defaultCampaigns = products
        }
    }

    /**
     * Back press never closes the screen directly. It shows a confirm dialog, and only that
     * dialog's leave callback finishes the activity. If showing the dialog fails, the error is
     * printed and the screen stays open.
     */
    override fun onBackPressed() {
        try {
            val dialog = LeaveConfirmDialog()
            dialog.leaveListener = object : BaseDialogFragment.LeaveListener {
                override fun onLeave(source: LeaveConfirmDialog) {
                    finish()
                    dialog.dismiss()
                }
            }
            dialog.show(supportFragmentManager, "TAG_CAMPAIGN_WARNING")
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme runs after super.onCreate but before setContentView, so the inflated views
        // still pick up this theme.
        setTheme(R.style.Theme_Sub4SubPro)
        try {
            // Inflation failures are printed rather than thrown, which leaves binding
            // uninitialized; the isInitialized checks here, in onStart and in populateOffers then
            // skip UI work.
            binding = CreateActivityBinding.inflate(layoutInflater)
            setContentView(binding.rootView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::binding.isInitialized) {
            binding.toolbarContent.toolbar.setNavigationOnClickListener(BackDurationClickListener(this, 0))
        }

        val gson = Gson()
        // Gson returns null for a missing extra, so videoDetails and channelId may both be null
        // from this point on.
        videoDetails = gson.fromJson(intent.getStringExtra("_Channel_Details"), VideoDetailsContainer::class.java)
        val channelId = videoDetails?.channelId
        // Falls back to building SharedPrefs directly if injection has not set the field.
        if (!::sharedPref.isInitialized) {
            sharedPref = SharedPrefs(this)
        }
        try {
            // A missing channel id leaves no saved id.
            sharedPref.preferences.edit().putString("_save_channel_id_",channelId).apply()
            binding.videoInfo.videoTitle.text = videoDetails?.videoTitle
            binding.videoInfo.channelTitle.text = videoDetails?.channelTitle
            binding.videoInfo.imageChannelThumbnail.loadImage(this, videoDetails?.videoThumbnail)
            // A stored percentage of 20 gives "VIP Discount (20% Off)"; if nothing is stored, the
            // template prints null in its place.
            binding.discountText.text = "VIP Discount (" + "${sharedPref.getString("VIP_DISCOUNT_PERCENTAGE")}" + "% Off)"
            // The preview player is built with controls(0) and rel(0), which hide the player
            // controls and related videos.
            binding.youtubePlayerView.initialize(VideoPreviewListener(this),
                IFramePlayerOptions.Builder().controls(0).rel(0).build())
        } catch (ex: Exception) { ex.printStackTrace() }
        // Prices the view campaign first, matching the default source, with each amount taken from
        // the ViewModel's picker getters.
        viewModel.calculateAndPostCost("view", viewModel.getViewsPickerValue(), viewModel.getLikePickerValue(), viewModel.getSubsPickerValue(),
            viewModel.getSubsNumberValue(), viewModel.getDurationPickerValue())
        populateOffers("view")
        // A missing list falls back to an empty JSON array, which gives no in-app products.
        val inAppItems = sharedPref.getString("IN_APP_PRODUCT_ITEMS") ?: "[]"

        val inAppProducts = Gson().fromJson(inAppItems, Array<String>::class.java).toList()
        val nonConsumables = sharedPref.getString("NON_CONSUMABLE_PRODUCT_ITEMS")
        // The non-consumable list must be stored whenever the in-app list is non-empty, because
        // nonConsumableProducts!! throws on null.
        val nonConsumableProducts = Gson().fromJson(nonConsumables, Array<String>::class.java)
        val consumableProducts = mutableListOf<String>()
        // Consumables are the in-app ids that are not in the non-consumable list; for example,
        // in-app [a, b, c] with non-consumables [b] gives [a, c].
        for (productId in inAppProducts) {
            if (!nonConsumableProducts!!.contains(productId)) {
                consumableProducts.add(productId)
            }
        }
        // The subscription list is passed empty, while the in-app and consumable lists come from
        // preferences.
        billingService = BillingService(this,inAppProducts, listOf(),
            consumableProducts
        )
        // Set right after construction so that purchase and product callbacks reach this activity.
        billingService?.billingRequestHandler = this
        try {
            // Each listener is built with this activity and an integer, and the same listener
            // class is reused with different integers across controls; BackDurationClickListener,
            // for example, gets 0 for the toolbar, 1 for the view box and 2 for the duration
            // number.
            binding.createButton.setOnClickListener(CampaignViewClickListener(this, 0))
            binding.campaignType.subsBox.setOnClickListener(SubscribeRadioClickListener(this, 0))
            binding.campaignType.likeBox.setOnClickListener(LikeRadioClickListener(this, 0))
            binding.campaignType.viewBox.setOnClickListener(BackDurationClickListener(this, 1))
            binding.campaignType.commentBox.setOnClickListener(ButtonClickListener(this, 5))
            binding.vipButton.setOnClickListener(PremiumSubscribeClickListener(this, 0))
            binding.subsNumber.setOnClickListener(PremiumSubscribeClickListener(this, 1))
            binding.viewNumber.setOnClickListener(CampaignViewClickListener(this, 1))
            binding.likeNumber.setOnClickListener(SubscribeRadioClickListener(this, 1))
            binding.commentNumber.setOnClickListener(LikeRadioClickListener(this, 1))
            binding.durationNumber.setOnClickListener(BackDurationClickListener(this, 2))
            binding.vipView.setOnClickListener(PremiumSubscribeClickListener(this, 0))
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // registerObservers runs once the lifecycle reaches STARTED and is suspended while the
        // activity is stopped.
        lifecycleScope.launchWhenStarted {
            registerObservers()
        }
        // Every observer uses this activity as its owner, so each one delivers only while the
        // activity is started and is removed on destroy.
        viewModel.publicCampaignCreateData.observe(this, LiveDataObserver(CreateTagUpdater(this), 0))
        viewModel.publicUserInfo.observe(this, EventObserver(UserLoadedHandler(this)))
        viewModel.publicResultEvent.observe(this, EventObserver(CampaignCreatedHandler(this)))
        viewModel.publicErrorMessage.observe(this, EventObserver(MessageSnackbarHandler(this)))
        try {
            viewModel.publicUnauthorizedEvent.observe(this, EventObserver(UnauthorizedHandler(this)))
        } catch (err: Exception) {
            err.printStackTrace()
        }
        viewModel.publicPurchase.observe(this, EventObserver(PurchaseSuccessHandler(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the connection again on destroy; the safe call skips this when no service was
        // created.
        billingService?.endConnection()
    }

    override fun onRestart() {
        super.onRestart()
        // Reopens the connection that onStop ended; onRestart runs only after a stop, never on
        // first launch.
        billingService?.startConnection()
    }

    override fun onStart() {
        super.onStart()
        if (::binding.isInitialized) {
            // The isEnabled flag decides which pricing block shows: the purchase and net-total
            // layouts when it is true, and the VIP-discount layout otherwise.
            if (sharedPref.isEnabled()) {
                binding.purchaseLayout.visibility = View.VISIBLE
                binding.netTotalLayout.visibility = View.VISIBLE
                binding.vipDiscountLayout.visibility = View.GONE
            } else {
                binding.purchaseLayout.visibility = View.GONE
                binding.netTotalLayout.visibility = View.GONE
                binding.vipDiscountLayout.visibility = View.VISIBLE
            }
        }
        // Stored indexes are strings, and toInt throws on a non-numeric value; a missing key gives
        // DEFAULT_INDEX. They are re-read on every start and overwrite any index set since the
        // previous start.
        durationPickerIndex = sharedPref.getString("DURATION_PICKER_START_INDEX")?.toInt() ?: DEFAULT_INDEX
        subsPickerIndex = sharedPref.getString("SUBS_PICKER_START_INDEX")?.toInt() ?: DEFAULT_INDEX
        viewsPickerIndex = sharedPref.getString("VIEWS_PICKER_START_INDEX")?.toInt() ?: DEFAULT_INDEX
        likePickerIndex = sharedPref.getString("LIKE_PICKER_START_INDEX")?.toInt() ?: DEFAULT_INDEX
        subsPickerIndexAlt = sharedPref.getString("SUBS_PICKER_START_INDEX")?.toInt() ?: DEFAULT_INDEX
    }

    override fun onStop() {
        super.onStop()
        billingService?.endConnection()
    }

    @SuppressLint("InflateParams")
    fun populateOffers(source: String) {
        // Does nothing if inflation failed in onCreate.
        if (!::binding.isInitialized) return
        // Old offer views are cleared first, so calling this again with a new source replaces the
        // items rather than appending to them.
        binding.purchaseLayout.removeAllViews()
        for (offer in coinOffers) {
            // Inflated with a null parent, so the item's root layout params are ignored; they are
            // set by hand below.
            val view = LayoutInflater.from(this).inflate(R.layout.item_offer_pack, null)
            val textPercent = view.findViewById<TextView>(R.id.text_discount_percent)
            val textValue = view.findViewById<TextView>(R.id.text_value)
            val textDiscount = view.findViewById<TextView>(R.id.text_discount_ext)
            val layout = view.findViewById<ConstraintLayout>(R.id.item_body)
            textPercent.text = offer.discount
            textDiscount.text = offer.discountTag
            // The reward shown depends on the source: like, subscribe and comment each pick their
            // own reward, and any other source, view included, shows the views reward.
            textValue.text = when(source) {
                "like" -> offer.rewardLikes
                "subscribe" -> offer.rewardSubs
                "comment" -> offer.rewardComments
                else -> offer.rewardViews
            }
            // Each item's body hands its own offer to the listener.
            layout.setOnClickListener(MultiActionClickListener2(5,this,offer))
            // Flexbox params make each item wrap its content and give it a 10-pixel margin on
            // every side.
            view.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = view.layoutParams as FlexboxLayout.LayoutParams
            params.setMargins(10,10,10,10)
            view.layoutParams = params
            binding.purchaseLayout.addView(view)
        }
    }
}
