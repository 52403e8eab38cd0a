/*
 * Runs the app's main screen: a nav host framed by a bottom navigation bar and a drawer whose
 * header holds profile views, plus the entry point for in-app purchases and review prompts.
 * onCreate wires the views, reads launch extras, builds a BillingManager from product id lists
 * stored as JSON in SharedPrefs, and attaches a handler object to each of the view model's
 * streams. A purchase starts at an offer dialog or the view model, goes through launchBillingFlow,
 * and returns through the BillingCallback methods, which hand completed purchases to the view
 * model. Pending product ids, reviewInfo and preference flags written by other screens carry state
 * between these steps, and onStart consumes those flags. The billing connection is closed in
 * onStop and onDestroy and reopened in onRestart.
 */
package com.velnonor.sub4sub.screens.main

import android.os.Bundle
import main.BaseMainActivity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.data.remote.dto.response.TalraDor
import com.velnonor.sub4sub.domain.entities.OfferPackData
import com.tubeforces.sub4sub.R
import ui.actions.CallbackRunnable
import ui.actions.DrawerNavigationRunnable
import app.analytics.AnalyticsUtil
import billing.BillingCallback
import billing.BillingManager
import app.campaign.CampaignLinkObserver
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MainActivityBinding
import app.dialog.BaseDialogFragment
import app.dialog.ViewClickDispatcher
import app.dialog.MultiActionClickListener2
import app.dialog.ButtonClickListener
import app.dialog.TalraDorFragment
import app.dialog.InviteDialog
import kotlinx.coroutines.flow.collectLatest
import app.main.jobs.CoinsTextUpdater
import app.main.jobs.TalraDorLoader
import app.main.jobs.LoadingVisibilityHandler
import app.main.jobs.UnauthorizedHandler
import app.main.jobs.ProductDetailsHandler
import app.main.jobs.collectLifetimeOffers
import app.main.jobs.PurchaseSuccessHandler
import app.main.jobs.RateGivenListener as RatingListener
import app.main.jobs.RecentListDialogHandler
import app.main.jobs.InviteDialogHandler
import app.main.jobs.SubscriptionOfferHandler
import app.main.jobs.SnackbarMessageHandler
import app.main.jobs.SpecialOfferHandler
import app.main.jobs.UserProfileBinder
import app.clicklisteners.MultiActionClickListener
import app.clicklisteners.RatingController
import app.clicklisteners.ScreenClickListener
import okhttp3.MultipartBody
import app.prefs.SharedPrefs
import app.data.EventObserver
import app.data.KeepStateFragmentNavigator
import java.util.HashSet
import javax.inject.Inject

/**
 * Acts as the billing callback, the drawer's item listener and the listener for users picked in
 * dialogs, so those components report straight back to this activity.
 */
@AndroidEntryPoint
class MainActivity : BaseMainActivity(), BillingCallback,
    NavigationView.OnNavigationItemSelectedListener,
    BaseDialogFragment.UserListener {
    lateinit var binding: MainActivityBinding
    val viewModel: MainViewModel by viewModels()
    /**
     * Drawer header views stay null until onCreate inflates the header, and onDestroy clears them
     * again so the header views are not held past the activity.
     */
    var headerProfilePic: ImageView? = null
    var nameTextView: MaterialTextView? = null
    var emailTextView: MaterialTextView? = null
    var crownImage: ImageView? = null
    lateinit var sharedPref: SharedPrefs
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var analyticsUtil: AnalyticsUtil
    /** The drawer's actions log through this name. */
    val analytics: AnalyticsUtil
        get() = analyticsUtil
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Stays uninitialized if reading the stored product lists throws in onCreate, which is why the
     * lifecycle methods check isInitialized before using it.
     */
    lateinit var billingService: BillingManager
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var manager: ReviewManager
    /**
     * Filled in asynchronously once requestReviewFlow succeeds. Until then, promptUserReview skips
     * the in-app review.
     */
    private var reviewInfo: ReviewInfo? = null

    /**
     * Product id from the "purchase_package_id" extra. Only stored here, for other code to read.
     */
    @JvmField
    var pendingProductId: String? = null
    /**
     * Subscription id from the launch intent, held until the subscription products have loaded;
     * onProductsLoaded then opens it and clears it.
     */
    private var pendingSubscriptionProductId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the layout is inflated, so the inflated views pick up this theme.
        setTheme(R.style.Theme_Sub4SubPro)

        try {
            binding = MainActivityBinding.inflate(layoutInflater)
            setContentView(binding.rootLayout)
            setSupportActionBar(binding.toolbar)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        sharedPref = SharedPrefs(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        // Both buttons show animated GIFs, so Glide is asked for a GIF drawable rather than a
        // static bitmap.
        Glide.with(this)
            .asGif()
            .load(R.drawable.ic_gift_gif)
            .into(binding.offerButton)

        Glide.with(this)
            .asGif()
            .load(R.drawable.gif_diamond)
            .into(binding.premiumButton)

        val packageId: String? = intent.getStringExtra("purchase_package_id")
        val packageIdKey = intent.extras?.getString("purchase_package_id")
        val inviteDialog: String? = intent.getStringExtra("invite_dialog")
        val inviteDialogKey = intent.extras?.getString("invite_dialog")
        val productId: String? = intent.getStringExtra("subscription_dialog")
        val productIdKey = intent.extras?.getString("subscription_dialog")

        // Each extra is handled differently: the package id is only stored, the invite dialog is
        // posted 500 ms later on the main looper, and the subscription id waits until
        // onProductsLoaded, because opening it needs the loaded subscription products.
        if (intent.extras != null) {
            try {
                if (packageId != null || packageIdKey != null) {
                    pendingProductId = packageId ?: packageIdKey
                }

                if (inviteDialog != null || inviteDialogKey != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        showInviteDialog()
                    }, 500)
                }

                if (productId != null || productIdKey != null) {
                    pendingSubscriptionProductId = productId ?: productIdKey
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        binding.bottomNav.background = null
        try {
            // Disables the third bottom-navigation item, at index 2, so it cannot be selected
            // through the bar.
            binding.bottomNav.menu.getItem(2).isEnabled = false

            navController = findNavController(R.id.fragment_container)
            val hostFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            val navHostFragmentManager = hostFragment.childFragmentManager

            // This navigator is added to the provider before the graph is inflated, because
            // inflation looks up a registered navigator for each destination's tag.
            val navigator =
                KeepStateFragmentNavigator(
                    this,
                    navHostFragmentManager
                )


            navController
                .navigatorProvider
                .addNavigator(navigator)


            val navInflater = navController.navInflater

            val graph = navInflater.inflate(R.navigation.nav_graph)

            // A "Campaign" start extra opens the campaign tab and asks for a review straight away;
            // any other value, or none, opens the purchase tab.
            if(intent.getStringExtra("StartFragment") != null && intent.getStringExtra("StartFragment") == "Campaign"){
               graph.setStartDestination(R.id.campaign_fragment)
                promptUserReview()
            }else{
                graph.setStartDestination(R.id.purchase_fragment)
            }

            navController.setGraph(graph, null)


            // On these four destinations the toolbar shows the drawer toggle instead of an up
            // arrow, and navigateUp opens the drawer.
            val topLevelDestinations = intArrayOf(
                R.id.view_fragment,
                R.id.earn_coin_fragment,
                R.id.campaign_fragment,
                R.id.purchase_fragment
            )
            val topLevelDestinationsSet = HashSet<Int>().apply {
                topLevelDestinations.forEach { destinationId ->
                    add(destinationId)
                }
            }
            val drawerLayout = binding.drawerLayout
            val appBarConfiguration = AppBarConfiguration(
                topLevelDestinationsSet,
                drawerLayout
            )
            this.appBarConfiguration = appBarConfiguration
            // Set up ActionBar
            setupActionBarWithNavController(navController, appBarConfiguration)
            binding.bottomNav.setupWithNavController(navController)

            val inflater: LayoutInflater = LayoutInflater.from(this)
            val headerView: View =
                inflater.inflate(
                    R.layout.header_navigation_drawer, binding.navView, false
                )

            // Add header view to the navigation drawer
            binding.navView.addHeaderView(headerView)

            headerProfilePic = headerView.findViewById(R.id.headerProfilePic)
            nameTextView = headerView.findViewById(R.id.headerName)
            emailTextView = headerView.findViewById(R.id.headerEmail)
            crownImage = headerView.findViewById(R.id.img_crown)

            // Hides the crown in the header when the stored subscription flag is false.
            if (::sharedPref.isInitialized && !sharedPref.isSubscriptionAvailable) {
                crownImage?.visibility = View.INVISIBLE
            }

            val navigationView = binding.navView
            navigationView.setNavigationItemSelectedListener(this@MainActivity)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (!::sharedPref.isInitialized) {
            sharedPref = SharedPrefs(this)
        }

        try {
            // Product ids are stored as JSON arrays. For example, in-app ["a","b","c"] with
            // non-consumable ["b"] gives the consumables ["a","c"]. If the in-app or
            // non-consumable entry is missing, the parse or the !! throws, the catch prints it,
            // and billingService is never set.
            val productList: List<String> =
                gson.fromJson(sharedPref.getString("IN_APP_PRODUCT_ITEMS"), Array<String>::class.java).toList()

            val nonConsumableItems: Array<String>? =
                gson.fromJson(sharedPref.getString("NON_CONSUMABLE_PRODUCT_ITEMS"), Array<String>::class.java)

            val consumableProductList: MutableList<String> = ArrayList()
            for (item in productList) {
                if (!nonConsumableItems!!.contains(item)) {
                    consumableProductList.add(item)
                }
            }

            // A missing subscription entry falls back to "[]", which gives an empty list instead
            // of an exception.
            val subscribeProductList: List<String> =
                gson.fromJson(sharedPref.getString("SUBSCRIPTION_ITEMS") ?: "[]", Array<String>::class.java).toList()

            val billingManager = BillingManager(
                this, productList, subscribeProductList, consumableProductList,
            )

            // Registers this activity as the BillingCallback, so purchase and product results
            // arrive in onPurchaseCompleted, onProductsLoaded and the other overrides.
            billingManager.setUtils(this)
            billingService = billingManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
        manager =
            ReviewManagerFactory.create(
                applicationContext ?: this
            )
        // Runs asynchronously and can finish after onCreate returns, which is why reviewInfo is
        // nullable and checked before use.
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
                // The prompt in onCreate ran before the review info was there; an in-app review
                // for the campaigns start is asked for now.
                if (intent.getStringExtra("StartFragment") == "Campaign" && sharedPref.getString("REVIEW_TYPE") == "IN_APP_REVIEW") promptUserReview()
            }
        }

        binding.fab.setOnClickListener(ViewClickDispatcher(this,6)

        )
        binding.offerButton.setOnClickListener(ButtonClickListener(this,8))

        binding.coinsText.setOnClickListener(MultiActionClickListener2(this,8))

        binding.premiumButton.setOnClickListener(MultiActionClickListener(this,6))

        binding.coinsText.setOnClickListener(
           ScreenClickListener(9,this)
        )

        // Each stream is observed with this activity as lifecycle owner, so updates are delivered
        // only while the activity is at least started. Every handler gets the activity so it can
        // reach its views and public methods.
        viewModel.productDetailEventLive.observe(this, EventObserver(SpecialOfferHandler(this)))

        viewModel.subscriptionEvent.observe(this, EventObserver(TalraDorLoader(this)))

        viewModel.productsEventLive.observe(this, EventObserver(InviteDialogHandler(this)))

        viewModel.adEventLive.observe(this, EventObserver(SubscriptionOfferHandler(this)))

        viewModel.loadingEventLive.observe(this, EventObserver(LoadingVisibilityHandler(this)))

        viewModel.userEventLive.observe(this, CampaignLinkObserver(UserProfileBinder(this), 2))

        viewModel.recentListEventLive.observe(this, EventObserver(RecentListDialogHandler(this)))

        viewModel.unauthorizedEventLive.observe(this, EventObserver(UnauthorizedHandler(this)))

        viewModel.errorEventLive.observe(this, EventObserver(SnackbarMessageHandler(this)))

        viewModel.userAccountEventLive.observe(this, EventObserver(CoinsTextUpdater(this)))

        viewModel.purchaseEventLive.observe(
            this,
            EventObserver(PurchaseSuccessHandler(this)),
        )

        viewModel.productItemEventLive.observe(this, EventObserver(ProductDetailsHandler(this)))
        // The special offer a recreate short of coins asks for (fetchProducts) opens here.
        lifecycleScope.launchWhenStarted {
            collectLifetimeOffers(this@MainActivity)
        }


        lifecycleScope.launchWhenStarted {
            // collectLatest drops work for an older state when a newer one arrives, so the
            // progress bar and coins text always reflect the latest state.
            viewModel.uiState.collectLatest {
                if (it.isLoading) {
                    binding.progressBar.visibility = View.VISIBLE
                } else {
                    binding.progressBar.visibility = View.GONE
                }
                binding.coinsText.text = it.user?.billingProfile?.coins.toString()
            }

        }
    }

    /**
     * Builds billing flow parameters according to the product type. In-app products need only the
     * details, while subscriptions also need an offer token. Any other type launches nothing, and
     * exceptions, including an uninitialized billingService, are printed.
     */
    private fun launchBillingFlow(productDetails: ProductDetails) {
        try {
            val productType = productDetails.productType

            when (productType) {
                BillingClient.ProductType.INAPP -> {
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                    )

                    billingService.launchBillingFlow(
                        this@MainActivity,
                        sharedPref.userId ?: "",
                        productDetailsParamsList
                    )
                }
                BillingClient.ProductType.SUBS -> {
                    // Only the first subscription offer's token is used. A product with no offers
                    // launches nothing.
                    val offerDetails = productDetails.subscriptionOfferDetails?.get(0)
                    if (offerDetails != null) {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerDetails.offerToken)
                                .build()
                        )

                        billingService.launchBillingFlow(
                            this@MainActivity,
                            sharedPref.userId ?: "",
                            productDetailsParamsList
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showInviteDialog() {
        val dialog = InviteDialog(sharedPref)
        dialog.show(supportFragmentManager, "TAG_INVITE_DIALOG")
    }

    /**
     * With an explicit id, that id is launched and recorded as last shown, and the rotation
     * counter is left alone. Without one, the last shown id is reused, and every third call moves
     * it along the cycle subscribe01, weekly_pack, monthly_pack and back to subscribe01.
     */
    fun showSubscriptionOffer(packageProductId: String? = null) {
        var productId = packageProductId

        if (productId == null) {
            productId = sharedPref.preferences.getString("_last_shown_subs_product_id_", null)
                ?: "com.tubeforces.get_sub.subscribe01"

            // Starts at 1 when unset. Trace: the first call sees 1 and keeps the id, the second
            // sees 2 and keeps it, the third sees 3 and rotates it, and each call stores the count
            // plus one.
            val changeCount = sharedPref.preferences.getInt("_subs_product_change_count_", 1)

            // Every third time, rotate to the next subscription product
            if (changeCount % 3 == 0) {
                productId = when (productId) {
                    "com.tubeforces.get_sub.subscribe01" -> "com.tubeforces.get_sub.weekly_pack"
                    "com.tubeforces.get_sub.weekly_pack" -> "com.tubeforces.get_sub.monthly_pack"
                    "com.tubeforces.get_sub.monthly_pack" -> "com.tubeforces.get_sub.subscribe01"
                    else -> ""
                }
            }
            sharedPref.preferences.edit().putInt("_subs_product_change_count_", changeCount + 1).apply()
        }

        if (productId.isNotEmpty()) {
            viewModel.launchBillingFlow(productId)

            sharedPref.preferences.edit().putString("_last_shown_subs_product_id_", productId).apply()
        }
    }

    var selectedOfferPack: OfferPackData? = null
    /**
     * The dialog's purchase listener sends the chosen ProductDetails into this activity's
     * launchBillingFlow. Exceptions while building or showing the dialog are printed and no dialog
     * appears.
     */
    fun showTalraDor(remoteOffer: TalraDor) {
        try {
            val dialog = TalraDorFragment(sharedPref, remoteOffer)

            dialog.offerPurchaseListener =
                object : BaseDialogFragment.OfferPurchaseListener {
                    override fun onOfferPurchase(
                        product: ProductDetails,
                        fragment: TalraDorFragment,
                    ) {

                        this@MainActivity.launchBillingFlow(product)
                    }
                }
            dialog.show(supportFragmentManager, "DialogTalraDorFragment")
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * A stored USER_RATE_GIVEN flag stops every prompt. Otherwise REVIEW_TYPE decides between the
     * Play in-app review, which only runs once reviewInfo has loaded, and the app's own rating
     * dialog.
     */
    private fun promptUserReview() {
        val isUserGivenRate = sharedPref.preferences.getBoolean("USER_RATE_GIVEN", false)

        // If user has already given a rating, return early
        if (isUserGivenRate) {
            return
        }

        val reviewType =
            sharedPref.getString(
               "REVIEW_TYPE"
            )

        if (reviewType == "IN_APP_REVIEW") {
            val reviewInfo = this.reviewInfo
            if (reviewInfo != null) {
                manager
                    .launchReviewFlow(this, reviewInfo)
                    .addOnFailureListener {
                    }
                    .addOnCompleteListener {
                    }
            }
        } else {
            try {
                // Create the RatingControllerBuilder instance
                val ratingControllerBuilder =
                    RatingController.Builder(this)
                // The builder gets a minimum rate of 4, the feedback email string and a completion
                // listener before build(). The dialog is then posted 500 ms later on the main
                // looper.
                ratingControllerBuilder.minRateForFeedback = 4
                ratingControllerBuilder.email = resources.getString(R.string.feedback_email_link)
                ratingControllerBuilder.completionListener = (
                    RatingListener(this@MainActivity)
                )
                val ratingController = ratingControllerBuilder.build()

                // Post a delayed task to show the rating dialog
                Handler(Looper.getMainLooper()).postDelayed({ ratingController.showRatingDialog() }, 500)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Lets the nav controller handle up first, using the top-level set and drawer from
        // onCreate, and falls back to the default only when it does not consume the event.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onPurchaseCompleted(purchase: Purchase) {


        // Only the first product of the purchase is checked. The weekly, monthly and yearly pack
        // ids are reported as subscriptions with the flag true; any other id is reported as a
        // one-time purchase. Both calls also pass the Purchase itself to the view model.
        if (purchase.products[0] == "com.tubeforces.get_sub.weekly_pack" || purchase.products[0] == "com.tubeforces.get_sub.monthly_pack" || purchase.products[0] == "com.tubeforces.get_sub.yearly_pack" ) {
            viewModel.postSubscriptionInfo(
                SubscriptionRequest(
                    true,
                    purchase.packageName,
                    purchase.products[0],
                    purchase.purchaseToken
                ),
                purchase
            )
        } else {
            viewModel.postPurchaseInfo(
                PurchaseRequest(
                    purchase.packageName,
                    purchase.products[0],
                    purchase.purchaseToken
                ),
                purchase
            )
        }
    }

    override fun onPurchasePending() {
        // Billing callbacks are not guaranteed to arrive on the main thread, so the UI work is
        // posted with runOnUiThread.
        runOnUiThread(
            CallbackRunnable(5,this,"Your purchase is in pending state. Please wait sometime. We will notify you after complete your purchase.")
        )
    }
    override fun onOfferError(msg: String) {
    }

    override fun onPurchaseFailed(responseCode: String) {
    }
    override fun onPurchaseCanceled(responseCode: String) {
    }
    override fun onProductsLoaded(productType: String, products: List<ProductDetails>) {
        // Loaded products are kept in MyApplication by type. In-app products are also passed to a
        // runnable on the UI thread. After subscription products arrive, the subscription id held
        // from the launch intent is opened once and then cleared, so later loads do not reopen it.
        if (productType == BillingClient.ProductType.INAPP) {
            MyApplication.inAppProductList = products
            runOnUiThread(CallbackRunnable(4,this,products))

        } else if (productType == BillingClient.ProductType.SUBS) {
            MyApplication.subscriptionProductList = products
            pendingSubscriptionProductId?.let {
                showSubscriptionOffer(it)
                pendingSubscriptionProductId = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because billingService stays unset when the stored product lists could not be
        // read in onCreate.
        if (::billingService.isInitialized) {
            billingService.endConnection()
        }
        emailTextView = null
        headerProfilePic = null
        crownImage = null
        reviewInfo = null
        nameTextView = null
    }

    /**
     * onRestart only follows onStop, so a connection closed there is reopened when the activity
     * comes back to the foreground.
     */
    override fun onRestart() {
        super.onRestart()

        if (::billingService.isInitialized) {
            billingService.startConnection()
        }
    }

    override fun onBackPressed() {
        // An open drawer takes the back press and is closed; only when it is closed does back fall
        // through to the default behavior.
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
        } else {
            super.onBackPressed()
        }
    }


    override fun onStop() {
        // Closing the billing connection is wrapped in a try so an exception from it cannot stop
        // super.onStop from running.
        try {
            if (::billingService.isInitialized) {
                billingService.endConnection()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        // The account is fetched on every start. _Start_Home is a one-shot flag that also triggers
        // a transaction list refresh and is reset first, so the refresh happens once per set.
        viewModel.fetchUserAccountInfo()

        if (sharedPref.preferences.getBoolean("_Start_Home", false)) {
            sharedPref.setStartHome(
                false
            )
            viewModel.fetchTransactionList()
        }

        // Returning from the subscription screen: offer a subscription again,
        // or the instant offer if a subscription is already available
        if (sharedPref.preferences.getBoolean(
                "SUBSCRIPTION_ACTIVITY",
                false
            )
        ) {
            sharedPref.preferences.edit().putBoolean(
                "SUBSCRIPTION_ACTIVITY",
                false
            ).apply()
            sharedPref.preferences.edit().putBoolean(
                "PURCHASE_ACTIVITY",
                false,
            ).apply()

            if (!sharedPref.isSubscriptionAvailable) {
                showSubscriptionOffer()
            } else {
                // The instant offer is stored as JSON under INSTANT_OFFER and parsed into a
                // TalraDor with Gson before it is shown.
                val remoteOffer =
                    gson.fromJson(
                        sharedPref.preferences.getString(
                           "INSTANT_OFFER",
                            null
                        ),
                        TalraDor::class.java
                    )
                showTalraDor(remoteOffer)
            }
        }

        // Returning from the purchase screen: show the instant offer
        if (sharedPref.preferences.getBoolean(
                "PURCHASE_ACTIVITY",
                false
            )
        ) {
            // Reached only when the subscription branch above did not run. The flags are cleared
            // before the offer is shown, so the next start does not show it again.
            sharedPref.preferences.edit().putBoolean(
                "SUBSCRIPTION_ACTIVITY",
                false
            ).apply()
            sharedPref.preferences.edit().putBoolean(
                "PURCHASE_ACTIVITY",
                false
            ).apply()
            val remoteOffer =
                gson.fromJson(
                    sharedPref.preferences.getString(
                       "INSTANT_OFFER",
                        null
                    ),
                    TalraDor::class.java
                )
            showTalraDor(remoteOffer)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer starts closing right away, and the item's action runs 200 ms later on the
        // main looper. Returning true marks the item as handled.
        Handler(Looper.getMainLooper()).postDelayed(

            DrawerNavigationRunnable(1,item,this), 200)
        binding.drawerLayout.close()
        return true
    }

    override fun onUserSelected(user: MultipartBody) {

        // The multipart body built in the dialog is passed to the view model unchanged.
        viewModel.claimBonus(user)
    }

    companion object {
        /** Starts the purchase of [productDetails] on [activity]; the offer dialogs' jobs call it. */
        @JvmStatic
        fun launchBillingFlow(activity: MainActivity, productDetails: ProductDetails) {
            activity.launchBillingFlow(productDetails)
        }
    }
}
