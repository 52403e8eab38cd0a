/*
 * Backs the campaign link screen. On creation it loads the signed-in user's profile and the
 * campaign list, and it keeps a state flow of boost offers fed for as long as the ViewModel lives.
 * Each private mutable holder is paired with a read-only LiveData or StateFlow view, so only this
 * class writes state and the screen only observes it. submitCampaign streams video-detail results
 * for a link into campaignState. verifyPurchase reports a purchase to the server and, on success,
 * publishes both the purchase and the returned user.
 */
package com.velnonor.sub4sub.screens.campaign_link

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.OfferPackData
import app.data.Event
import app.data.Resource
import app.data.Result
import links.YoutubeLinkParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import payment.VideoLinkRepository
import app.repository.BillingRepository
import app.repository.ProfileRepository
import app.purchase.BoostUseCase
import app.purchase.emitOffers

class CampaignLinkViewModel(
    val profileRepository: ProfileRepository,
    val billingRepository: BillingRepository,
    private val videoLinkRepository: VideoLinkRepository,
    private val linkParser: YoutubeLinkParser,
    boostUseCase: BoostUseCase
) : ViewModel() {
    /**
     * Loading is set true before both startup loads but is set false only by the profile load,
     * whatever the campaign-list load does.
     */
    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    private val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    /**
     * Emitted from init only when the profile fetch fails with code 401; the payload is Unit, so
     * only the arrival of the event matters.
     */
    private val mutablePurchase = MutableLiveData<Event<Unit>>()
    val purchase: LiveData<Event<Unit>> = mutablePurchase

    /**
     * Starts at Result.LoadingState and is replaced by each value the video-details flow emits;
     * the star projection lets any result payload through.
     */
    private val mutableCampaignState = MutableStateFlow<Result<*>>(Result.LoadingState)
    val campaignState: StateFlow<Result<*>> = mutableCampaignState.asStateFlow()

    /**
     * Stays unset until the campaign list loads successfully; a failed load leaves it untouched,
     * so observers receive nothing.
     */
    private val mutableCampaignItems = MutableLiveData<List<CampaignItem>>()
    val campaignItems: LiveData<List<CampaignItem>> = mutableCampaignItems

    private val mutableUser = MutableLiveData<Event<User>>()
    val user: LiveData<Event<User>> = mutableUser

    /**
     * Set only after the server accepts a purchase in verifyPurchase.
     */
    private val mutablePurchaseResult = MutableLiveData<Event<Purchase>>()
    val purchaseResult: LiveData<Event<Purchase>> = mutablePurchaseResult

    /**
     * Offer state starts as Loading, so collectors get a value before any offer arrives.
     */
    private val mutableOfferState = MutableStateFlow<Resource<List<OfferPackData>>>(Resource.Loading())
    val offerState: StateFlow<Resource<List<OfferPackData>>> = mutableOfferState.asStateFlow()

    init {
        mutableLoading.postValue(Event(true))
        // The profile and campaign loads run as two separate coroutines in viewModelScope, so
        // either may finish first and neither waits on the other.
        viewModelScope.launch {
            // Only Success and Failure are handled; any other Result leaves loading at true.
            when (val result = profileRepository.fetchUserInfo()) {
                is Result.Success -> {
                    mutableUser.value = Event(result.data)
                    mutableLoading.value = Event(false)
                }
                is Result.Failure -> {
                    mutableLoading.value = Event(false)
                    // A 401 asks for sign-in again; other failures are shown as a message.
                    if (result.code == 401) {
                        mutablePurchase.value = Event(Unit)
                    } else {
                        mutableMessage.value = Event(result.exception.message.toString())
                    }
                }
                else -> {}
            }
        }
        mutableLoading.value = Event(true)
        viewModelScope.launch {
            val result = profileRepository.getCampaignList()
            if (result is Result.Success) {
                mutableCampaignItems.value = result.data
            }
        }
        // Collection runs until the ViewModel is cleared.
        flow { boostUseCase.emitOffers(this) }.onEach { mutableOfferState.value = it }.launchIn(viewModelScope)
    }

    @JvmOverloads
    fun submitCampaign(
        link: String? = null,
        pageToken: String? = null
    ) {
        // Each call starts its own collection in viewModelScope; earlier collections keep running,
        // and campaignState holds whichever value was written last.
        videoLinkRepository.getVideoDetails(link, pageToken)
            .onEach { mutableCampaignState.value = it }
            .launchIn(viewModelScope)
    }

    /** Reports a completed purchase to the server; the purchase is handed on once it is recorded. */
    suspend fun verifyPurchase(request: PurchaseRequest, purchase: Purchase) {
        // Runs in the caller's coroutine, and the LiveData writes below use value, so the caller
        // must be on the main thread.
        when (val result = billingRepository.sendPurchaseInfo(request)) {
            is Result.Success -> {
                // The purchase is published before the user, so purchaseResult observers see it
                // first; the user returned by the server then replaces the cached profile.
                mutablePurchaseResult.value = Event(purchase)
                mutableUser.value = Event(result.data)
            }
            is Result.Failure -> mutableMessage.value = Event(result.exception.message.toString())
            else -> {}
        }
    }
}
