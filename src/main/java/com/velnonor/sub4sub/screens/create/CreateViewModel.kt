/*
 * Prices an ad campaign from rates kept in preferences, loads the user's profile, reports
 * completed purchases to the server and mirrors coin offers for the screen. Each result reaches
 * the UI through a private mutable LiveData or StateFlow that is exposed through a read-only
 * public view. Construction starts the profile fetch and the coin-offer collection at once, so
 * observers can attach before calling anything. A successful sendPurchase posts the purchase and
 * then refetches the profile, so the user data is posted again. The picker getters only read
 * preferences and hold no state.
 */
package com.velnonor.sub4sub.screens.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.purchase.PurchaseLabels as PurchasesDataSource
import app.purchase.emitCoinOffers
import com.google.gson.Gson
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.CoinOfferData
import com.velnonor.sub4sub.domain.entities.CampaignCreateDataContainer
import app.data.Event
import app.data.Resource
import app.data.Result
import app.repository.BillingRepository
import app.repository.CampaignCreateRepository
import app.repository.ProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.android.billingclient.api.Purchase

class CreateViewModel(
    val profileRepository: ProfileRepository,
    val campaignCreateRepository: CampaignCreateRepository,
    private val billingRepository: BillingRepository,
    purchasesDataSource: PurchasesDataSource
    ) :
    ViewModel() {

    /**
     * Holds the last price breakdown from calculateAndPostCost; each call replaces it whole.
     */
    private val campaignCreateDataLiveData =
        MutableLiveData<CampaignCreateDataContainer>()
    val publicCampaignCreateData: LiveData<CampaignCreateDataContainer> =
        campaignCreateDataLiveData

    private val userInfoLiveData = MutableLiveData<Event<User>>()
    val publicUserInfo: LiveData<Event<User>> = userInfoLiveData

    val errorMessageLiveData = MutableLiveData<Event<String>>()
    val publicErrorMessage: LiveData<Event<String>> = errorMessageLiveData

    private val unauthorizedEvent = MutableLiveData<Event<Unit>>()
    val publicUnauthorizedEvent: LiveData<Event<Unit>> = unauthorizedEvent

    private val loadingState = MutableLiveData<Event<Boolean>>()

    val resultEvent = MutableLiveData<Event<Unit>>()
    val publicResultEvent: LiveData<Event<Unit>> = resultEvent

    //start in app purchases
    private val purchaseLiveData = MutableLiveData<Event<Purchase>>()
    val publicPurchase :LiveData<Event<Purchase>> = purchaseLiveData

    /**
     * Starts as Loading until the coin offers are emitted.
     */
    private val purchasesFlow :MutableStateFlow<Resource<List<CoinOfferData>>> = MutableStateFlow(Resource.Loading())
    /**
     * Read-only view of purchasesFlow, so only the init collector can change the offers state.
     */
    val purchasesState = purchasesFlow.asStateFlow()

    //end in app purchases

    fun calculateAndPostCost(
        adType: String,
        viewQuantity: Int,
        likeQuantity: Int,
        subscribeQuantity: Int,
        commentQuantity: Int,
        duration: Int
    ) {
        var viewUnitPrice =
            campaignCreateRepository.preferences.getString("VIEW_UNIT_PRICE")?.toFloat() ?: 1.0F
        var subscriptionUnitPrice =
            campaignCreateRepository.preferences.getString("SUBS_UNIT_PRICE")?.toFloat() ?: 1.0F
        var commentUnitPrice =
            campaignCreateRepository.preferences.getString("COMMENT_UNIT_PRICE")?.toFloat() ?: 1.0F
        var likeUnitPrice =
            campaignCreateRepository.preferences.getString("LIKE_UNIT_PRICE")?.toFloat() ?: 1.0F

        var likeCost =
            campaignCreateRepository.preferences.getString("LIKE_COST")?.toFloat() ?: 150.0F
        var subscriptionCost =
            campaignCreateRepository.preferences.getString("SUBSCRIPTION_COST")?.toFloat() ?: 240.0F
        var commentCost =
            campaignCreateRepository.preferences.getString("COMMENT_COST")?.toFloat() ?: 240.0F

        var vipDiscountPercentage =
            campaignCreateRepository.preferences.getString("VIP_DISCOUNT_PERCENTAGE")?.toDouble() ?: 15.0
        // Starts at 0 so an unknown adType falls through to the else branch with total 0 and
        // discount 0.
        var totalPrice = 0
        var discount : Int
        when (adType) {
            "like" -> {
                // Each like is charged for its viewing time plus a fixed like cost, e.g. with
                // defaults, duration 60 and 2 likes: (60·1 + 150·1)·2 = 420, discount 420·15/100 =
                // 63.
                totalPrice =
                    ((duration * viewUnitPrice + likeCost * likeUnitPrice) * likeQuantity).toInt()
                // The discount is computed for every known type, even for non-VIP users, and the
                // Int conversion truncates, e.g. 15% of 419 gives 62.
                discount = (totalPrice * vipDiscountPercentage / 100).toInt()
            }

            "view" -> {
                // Views are charged only per unit of duration, e.g. 60·10·1 = 600, giving discount
                // 90. likeQuantity and the other counts are ignored here.
                totalPrice = (duration * viewQuantity * viewUnitPrice).toInt()
                discount = (totalPrice * vipDiscountPercentage / 100).toInt()
            }

            "subscribe" -> {

                // Same shape as likes with the subscription cost, e.g. (60 + 240)·1 = 300,
                // discount 45.
                totalPrice =
                    ((duration * viewUnitPrice + subscriptionCost * subscriptionUnitPrice) * subscribeQuantity).toInt()

                discount = (totalPrice * vipDiscountPercentage / 100).toInt()
            }

            "comment" -> {
                // Same shape with the comment cost, e.g. (60 + 240)·3 = 900, discount 135.
                totalPrice =
                    ((duration * viewUnitPrice + commentCost * commentUnitPrice) * commentQuantity).toInt()

                discount =  (totalPrice * vipDiscountPercentage / 100).toInt()
            }else -> {
                discount = 0
            }
        }


        // VIP users get the discount subtracted from the total
        if(profileRepository.sharedPref.isVip()){
            // postValue lets this run off the main thread; the discount string gets a minus sign
            // and the final price is reduced, e.g. "420", "-63", "357".
            campaignCreateDataLiveData.postValue(CampaignCreateDataContainer(
                adType,
                duration.toString(),
                subscribeQuantity.toString(),
                commentQuantity.toString(),
                likeQuantity.toString(),
                viewQuantity.toString(),
                totalPrice.toString(),
                "-$discount",
                (totalPrice-discount).toString()
            ))
        }else {
            // Non-VIP users still see the computed discount, unsigned, but the final price equals
            // the total, e.g. "420", "63", "420".
            campaignCreateDataLiveData.postValue(CampaignCreateDataContainer(
                adType,
                duration.toString(),
                subscribeQuantity.toString(),
                commentQuantity.toString(),
                likeQuantity.toString(),
                viewQuantity.toString(),
                totalPrice.toString(),
                discount.toString(),
                totalPrice.toString()
            ))
        }
    }

    /**
     * Reports a completed purchase to the server. Once it is recorded, the purchase is handed on
     * and the balance reloaded.
     */
    suspend fun sendPurchase(request: PurchaseRequest, purchase: Purchase) {
        // Only Success and Failure are handled; any other Result is ignored.
        when (val result = billingRepository.sendPurchaseInfo(request)) {
            is Result.Success -> {
                // Assigning value directly requires the main thread, so callers must invoke this
                // from a main-thread coroutine.
                purchaseLiveData.value = Event(purchase)
                // Refreshes the profile so the balance after the purchase is posted through
                // publicUserInfo.
                fetchUserAccountInfo()
            }
            is Result.Failure -> errorMessageLiveData.value = Event(result.exception.message.toString())
            else -> {}
        }
    }

    fun fetchUserAccountInfo(){
        // Set synchronously before the coroutine starts, so this call must come from the main
        // thread.
        loadingState.value = Event(true)
        viewModelScope.launch {
            when(val result = profileRepository.fetchUserInfo()){
                is Result.Success->{
                    userInfoLiveData.postValue(Event(result.data))
                    loadingState.value = Event(false)
                }
                is Result.Failure->{
                    loadingState.value = Event(false)
                    // 401 is routed to a dedicated event so the UI can handle lost authorization
                    // separately. 404 is deliberately silent. Every other code shows the exception
                    // message.
                    when(result.code){

                        401 ->{
                            unauthorizedEvent.postValue(Event(Unit))
                        }
                        404 ->{

                        }
                        else ->{
                            errorMessageLiveData.postValue(Event(result.exception.message.toString()))
                        }
                    }
                }
                else ->{
                }
            }
        }
    }

    /**
     * Reads the same two keys as getSubsPickerValue and returns the same value.
     */
    fun getSubsNumberValue():Int{
        // A missing key falls back to "[]", giving an empty array, so the method returns 1.
        val subsNumberPickerItems: Array<String> = Gson().fromJson(
            campaignCreateRepository.preferences.getString("SUBS_NUMBER_PICKER_ITEMS") ?: "[]",
            Array<String>::class.java
        )

        val currentSubscriptionsNumberValue =
            campaignCreateRepository.preferences.getString("SUBS_PICKER_START_INDEX")?.toInt() ?: 0

        // Picks the stored start index within the item list, e.g. items ["10","20","50"] with
        // index 1 gives 20, while index 3 gives 1. Items must be numeric strings or toInt throws.
        return if (currentSubscriptionsNumberValue < subsNumberPickerItems.size)
            subsNumberPickerItems[currentSubscriptionsNumberValue].toInt() else 1
    }

    /**
     * Same lookup as the other picker getters, using the duration keys; the result feeds the
     * duration argument of calculateAndPostCost.
     */
    fun getDurationPickerValue():Int{
        val durationNumberPickerItems: Array<String> = Gson().fromJson(
            campaignCreateRepository.preferences.getString("DURATION_NUMBER_PICKER_ITEMS") ?: "[]",
            Array<String>::class.java
        )
        val currentDurationNumberValue =
            campaignCreateRepository.preferences.getString("DURATION_PICKER_START_INDEX")?.toInt() ?: 0
        return if (currentDurationNumberValue < durationNumberPickerItems.size)
            durationNumberPickerItems[currentDurationNumberValue].toInt() else 1
    }

    /**
     * Same lookup using the like keys; returns 1 when the list is missing or the index is past its
     * end.
     */
    fun getLikePickerValue():Int{
        val likeNumberPickerItems: Array<String> = Gson().fromJson(
            campaignCreateRepository.preferences.getString("LIKE_NUMBER_PICKER_ITEMS") ?: "[]",
            Array<String>::class.java
        )

        val currentLikeNumberValue =
            campaignCreateRepository.preferences.getString("LIKE_PICKER_START_INDEX")?.toInt() ?: 0

        return if (currentLikeNumberValue < likeNumberPickerItems.size) likeNumberPickerItems[currentLikeNumberValue].toInt() else 1
    }

    fun getSubsPickerValue():Int{
        val subsNumberPickerItems: Array<String> = Gson().fromJson(
            campaignCreateRepository.preferences.getString("SUBS_NUMBER_PICKER_ITEMS") ?: "[]",
            Array<String>::class.java
        )
        val currentSubscriptionsNumberValue =
            campaignCreateRepository.preferences.getString("SUBS_PICKER_START_INDEX")?.toInt() ?: 0
        return if (currentSubscriptionsNumberValue < subsNumberPickerItems.size)
            subsNumberPickerItems[currentSubscriptionsNumberValue].toInt() else 1
    }

    /**
     * Same lookup using the views keys; returns 1 when the list is missing or the index is past
     * its end.
     */
    fun getViewsPickerValue():Int{
        val viewsNumberPickerItems: Array<String> = Gson().fromJson(
            campaignCreateRepository.preferences.getString("VIEWS_NUMBER_PICKER_ITEMS") ?: "[]",
            Array<String>::class.java
        )
        val currentViewsNumberValue =
            campaignCreateRepository.preferences.getString("VIEWS_PICKER_START_INDEX")?.toInt() ?: 0
        return if (currentViewsNumberValue < viewsNumberPickerItems.size)
            viewsNumberPickerItems[currentViewsNumberValue].toInt() else 1
    }


    /**
     * Runs at construction, so the profile request and the offer collection start before the
     * screen asks for anything. The collector lives in viewModelScope and stops when the ViewModel
     * is cleared, and each emitted Resource replaces the initial Loading value.
     */
    init {
        fetchUserAccountInfo()
        // Mirror the coin offers into purchasesFlow
        flow { purchasesDataSource.emitCoinOffers(this) }
            .onEach { purchasesFlow.value = it }
            .launchIn(viewModelScope)
    }
}
