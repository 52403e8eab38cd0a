package com.velnonor.sub4sub.screens.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Event
import app.data.Result
import app.domain.usecase.BonusClaimUseCase
import app.domain.usecase.ProductFetchUseCase
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import com.velnonor.sub4sub.data.remote.dto.response.User
import androidx.lifecycle.asFlow
import com.velnonor.sub4sub.data.remote.dto.response.BillingProfile
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.prefs.SharedPrefs
import app.repository.BillingRepository
import app.repository.ProfileRepository
import com.android.billingclient.api.ProductDetails
import app.domain.usecase.invoke
import app.main.jobs.fetchProductBySku
import app.main.jobs.postPurchaseInfoJob
import app.main.jobs.validateSubscriptionPurchase
import app.main.jobs.fetchTransactionListJob
import app.main.jobs.submitClaimBonusJob
import app.data.Resource
import okhttp3.MultipartBody
import com.velnonor.sub4sub.MyApplication
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest

class MainViewModel(
    val repository: ProfileRepository,
    val billingRepository: BillingRepository,
    private val adRepository: BonusClaimUseCase,
    private val productRepository: ProductFetchUseCase,
    val sharedPref: SharedPrefs
) : ViewModel() {

    val subscriptionEvent = MutableLiveData<Event<Unit>>()
    val userEvent = MutableLiveData<User?>()
    /**
     * Each ...Live alias refers to the same MutableLiveData instance, so holders of the alias can
     * also write to it.
     */
    val userEventLive = userEvent
    val errorEvent = MutableLiveData<Event<String>>()
    val errorEventLive = errorEvent
    val unauthorizedEvent = MutableLiveData<Event<Unit>>()
    val unauthorizedEventLive = unauthorizedEvent
    val loadingEvent = MutableLiveData<Event<Boolean>>()
    val loadingEventLive = loadingEvent
    val recentListEvent = MutableLiveData<Event<RecentList>>()
    val recentListEventLive = recentListEvent
    val userAccountEvent = MutableLiveData<Event<User>>()
    val userAccountEventLive = userAccountEvent

    val productsEvent = MutableLiveData<Event<Unit>>()
    val productsEventLive = productsEvent

    val purchaseEvent = MutableLiveData<Event<Purchase>>()
    val purchaseEventLive = purchaseEvent

    val adEvent = MutableLiveData<Event<Unit>>()
    val adEventLive = adEvent
    val subscriptionListEvent = MutableLiveData<Event<List<ProductDetails>>>()
    val subscriptionListEventLive = subscriptionListEvent

    val rewardEvent = MutableLiveData<Event<Unit>>()
    val rewardEventLive = rewardEvent

    /** Raised when a regular user turns auto play on with none of its daily allowance left. */
    @JvmField
    val autoPlayLimitEvent = MutableLiveData<Event<Unit>>()

    /**
     * Rendezvous channel: a send waits until a collector of productFlow takes the value. Each
     * result goes to one collector and is never replayed.
     */
    val productChannel = Channel<Result<ProductDto>>()

    val productFlow = productChannel.receiveAsFlow()

    val productDetailEvent = MutableLiveData<Event<ProductDto>>()
    val productDetailEventLive = productDetailEvent

    val productItemEvent = MutableLiveData<Event<ProductDetails>>()
    val productItemEventLive = productItemEvent

    fun fetchProducts(productId: String) {
        productRepository.invoke(productId)
            .onEach {
                // Because send suspends, use-case emissions wait while nobody collects
                // productFlow.
                productChannel.send(it)
            }
            .launchIn(viewModelScope)
    }

    fun fetchUserAccountInfo() {
        // This sets value directly, so it must run on the main thread. Observers see true before
        // the request starts.
        loadingEvent.value = Event(true)
        viewModelScope.launch {
            when (val data = repository.fetchUserInfo()) {
                is Result.Success -> {
                    // postValue delivers later on the main thread, so observers get loading false
                    // before the user value.
                    userEvent.postValue(data.data)
                    loadingEvent.value = Event(false)
                }

                is Result.Failure -> {
                    loadingEvent.value = Event(false)
                    // 401 raises unauthorizedEvent and 404 emits nothing. -1 and every other code
                    // post the exception message as an error.
                    when (data.code) {
                        401 -> {
                            unauthorizedEvent.postValue(Event(Unit))
                        }

                        -1 -> {
                            // A null message becomes the text "null" through toString().
                            errorEvent.postValue(Event(data.exception.message.toString()))
                        }

                        404 -> {
                        }

                        else -> {
                            errorEvent.postValue(Event(data.exception.message.toString()))
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * postValue lets this be called from any thread. If several posts happen before dispatch, only
     * the last one is delivered.
     */
    fun setLoading(value: Boolean) {
        loadingEvent.postValue(Event(value))
    }

    /**
     * What the main screen's toolbar shows: the progress bar while a request runs and the coins of
     * the last user loaded. It emits once both a loading state and a user have been posted.
     */
    val uiState: Flow<MainUiState> =
        combine(loadingEvent.asFlow(), userEvent.asFlow()) { loading, user ->
            MainUiState(loading.content, user)
        }

    /** The billing profile (coins and auto-play allowance) of every user posted. */
    val balanceFlow: Flow<BillingProfile> = userEvent.asFlow().mapNotNull { it?.billingProfile }

    /** The in-app products once billing has loaded them; the coin page reloads its packs. */
    val productList = MutableLiveData<Event<List<ProductDetails>>>()

    /** Raised with productList; the boost page reloads its packs. */
    val purchaseStarted = rewardEvent

    /**
     * Starts the purchase of the loaded product [productId] (a subscription or the lifetime
     * product) through the activity, which observes productItemEvent. An id billing has not
     * loaded starts nothing.
     */
    fun launchBillingFlow(productId: String) {
        (MyApplication.subscriptionProductList + MyApplication.inAppProductList)
            .firstOrNull { it.productId == productId }
            ?.let { productItemEvent.value = Event(it) }
    }

    /**
     * Fetches the server's product [productId] (a pushed package); a found one reaches
     * productDetailEvent and opens the special offer (SpecialOfferHandler).
     */
    fun fetchProductBySku(productId: String) {
        productRepository.invoke(productId)
            .onEach { fetchProductBySku(this, it) }
            .launchIn(viewModelScope)
    }

    /** Sends a paid one-time purchase to the server, which credits it (billing/v3/purchase/). */
    fun postPurchaseInfo(request: PurchaseRequest, purchase: Purchase) {
        viewModelScope.launch { postPurchaseInfoJob(request, purchase) }
    }

    /** Sends a paid subscription to the server, which makes the user VIP (billing/v3/subscribe/). */
    fun postSubscriptionInfo(request: SubscriptionRequest, purchase: Purchase) {
        viewModelScope.launch { validateSubscriptionPurchase(this@MainViewModel, request, purchase) }
    }

    fun fetchAdConfig() {
        adRepository.invoke(null, "ad")
            .onEach { submitClaimBonusJob(it as Resource<Any>) }
            .launchIn(viewModelScope)

    }

    /** Claims a bonus with its form (daily, or refer with its transaction): billing/v3/claim-bonus/. */
    fun claimBonus(body: MultipartBody) {
        viewModelScope.launch { app.main.jobs.claimBonus(this@MainViewModel, body) }
    }

    /** Loads the unclaimed transactions (billing/v3/transactions/?claimed=false) into recentListEvent. */
    fun fetchTransactionList() {
        viewModelScope.launch { fetchTransactionListJob() }
    }

    /** Whether the subscribe screen (SubscribeFragment) has a campaign to show. */
    val subscribed = MutableLiveData<Boolean>()

    fun setSubscribed(value: Boolean) {
        subscribed.value = value
    }

    /** The subscribe screen found the sign-in expired: the main screen signs the user in again. */
    fun setUnauthorized(value: Boolean) {
        if (value) unauthorizedEvent.value = Event(Unit)
    }

    /** A message of the like screen (LikeFragment), shown by the main screen. */
    fun setSystemMessage(message: String) {
        errorEvent.value = Event(message)
    }
}

/** The main screen's loading flag and current user, as [MainViewModel.uiState] emits them. */
data class MainUiState(val isLoading: Boolean, val user: User?)
