package com.velnonor.sub4sub.screens.campaign_link

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.data.remote.dto.response.User
import app.data.Event
import app.data.Resource
import common.Result
import events.EventKeys
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import payment.PaymentRepository
import app.repository.BillingRepository
import app.repository.ProfileRepository
import app.purchase.BoostUseCase

/**
 * Every collection this class starts runs in viewModelScope, so it is cancelled when the ViewModel
 * is cleared.
 */
class CampaignLinkViewModel(
    val profileRepository: ProfileRepository,
    val billingRepository: BillingRepository,
    private val paymentRepository: PaymentRepository,
    private val coroutineScopeSource: EventKeys,
    boostUseCase: BoostUseCase
) : ViewModel() {
    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    private val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    private val mutablePurchase = MutableLiveData<Event<Unit>>()
    val purchase: LiveData<Event<Unit>> = mutablePurchase

    /**
     * A StateFlow always holds a value, so collectors see LoadingState before any campaign result
     * is set.
     */
    private val mutableCampaignState = MutableStateFlow<Result>(Result.LoadingState)
    val campaignState: StateFlow<Result> = mutableCampaignState.asStateFlow()

    private val mutableCampaignItems = MutableLiveData<List<CampaignItem>>()

    private val mutableUser = MutableLiveData<Event<User>>()
    val user: LiveData<Event<User>> = mutableUser

    private val mutablePurchaseResult = MutableLiveData<Event<Purchase>>()
    val purchaseResult: LiveData<Event<Purchase>> = mutablePurchaseResult

    /**
     * Offer state starts as Loading carrying 0, so collectors get a value before any offer
     * arrives.
     */
    private val mutableOfferState = MutableStateFlow<Resource<Int>>(Resource.Loading(0))
    val offerState: StateFlow<Resource<Int>> = mutableOfferState.asStateFlow()

    init {
        mutableLoading.postValue(Event(true))
        viewModelScope.launch {
        }
        // Direct assignment must run on the main thread and takes effect at once, unlike postValue
        // above, which is delivered later.
        mutableLoading.value = Event(true)
        viewModelScope.launch {
        }
        // Emissions are discarded; collection runs until the ViewModel is cleared.
        boostUseCase.run().onEach {}.launchIn(viewModelScope)
    }

    fun submitCampaign(
        scopeSource: String? = null,
        campaignName: String? = null
    ) {
        // Each call starts a new collection without cancelling earlier ones.
        paymentRepository.getCampaigns(scopeSource, campaignName)
            .onEach {}
            .launchIn(viewModelScope)
    }
}
