package com.velnonor.sub4sub.screens.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Event
import common.Result
import app.domain.usecase.BonusClaimUseCase
import app.domain.usecase.ProductFetchUseCase
import config.ViewModelArgs
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.data.remote.dto.response.RecentList
import com.velnonor.sub4sub.data.remote.dto.response.User
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import prefs.SharedPrefs
import app.repository.BillingRepository
import app.repository.ProfileRepository
import billing.ProductDetails

class MainViewModel(
    private val repository: ProfileRepository,
    private val billingRepository: BillingRepository,
    private val adRepository: BonusClaimUseCase,
    private val productRepository: ProductFetchUseCase,
    val sharedPref: SharedPrefs,
    args: ViewModelArgs
) : ViewModel() {

    val subscriptionEvent = MutableLiveData<Any>()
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

    /**
     * Rendezvous channel: a send waits until a collector of productFlow takes the value. Each
     * result goes to one collector and is never replayed.
     */
    val productChannel = Channel<Result<List<ProductDetails>>>()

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

    fun fetchAdConfig() {
        adRepository.invoke(null, "ad")
            .onEach { submitClaimBonusJob(sharedPref,it) }
            .launchIn(viewModelScope)

    }
}
