/*
 * Connects the premium screen to the billing and profile repositories through one-shot Event
 * values in LiveData. Its init loads the user, which the activity uses as the signal to query
 * billing products. Purchases are reported to the backend: a failure emits message, and success
 * emits purchase and then purchaseResult. setData and refreshProducts both publish the product
 * list shown by the adapter.
 */
package com.velnonor.sub4sub.screens.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.PremiumProductData
import app.data.Event
import app.data.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import app.repository.BillingRepository
import app.repository.sendSubscriptionInfo
import app.repository.ProfileRepository
import app.domain.usecase.PremiumProductUseCase as PremiumUseCase
import javax.inject.Inject

@HiltViewModel
class PremiumViewModel @Inject constructor(
    val billingRepository: BillingRepository,
    val profileRepository: ProfileRepository,
    val premiumUseCase: PremiumUseCase
) : ViewModel() {

    private val _loading = MutableLiveData<Event<Boolean>>()

    private val _purchase = MutableLiveData<Event<Purchase>>()
    val purchase: LiveData<Event<Purchase>> = _purchase

    private val _productsResult = MutableLiveData<Event<ArrayList<PremiumProductData>>>()
    val productsResult: LiveData<Event<ArrayList<PremiumProductData>>> = _productsResult

    private val _message = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _message

    private val _purchaseResult = MutableLiveData<Event<Unit>>()
    val purchaseResult: LiveData<Event<Unit>> = _purchaseResult

    /**
     * Public and mutable. Every value it takes makes the activity query billing products again.
     */
    val user = MutableLiveData<User>()

    init {
        _loading.value = Event(true)
        viewModelScope.launch {
            user.value = profileRepository.getUser()
        }
        _loading.value = Event(false)
    }

    /**
     * Marks only the items whose id matches, for example selecting monthly in [weekly, monthly]
     * sets weekly false and monthly true. postValue lets this run off the main thread, and
     * delivery happens later on the main thread.
     */
    fun setData(productDetails: ProductDetails, productList: ArrayList<PremiumProductData>) {
        for (data in productList) {
            data.isSelected = data.productDetails.productId == productDetails.productId
        }
        _productsResult.postValue(Event(productList))
    }

    // One-time (lifetime) product
    fun handlePurchase(purchase: Purchase) {
        val request = PurchaseRequest(
            purchase.packageName,
            purchase.products[0],
            purchase.purchaseToken
        )
        // Only a Failure stops here, emitting its exception message. Any other result is treated
        // as accepted.
        viewModelScope.launch {
            (billingRepository.sendPurchaseInfo(request) as? Result.Failure)?.let { _message.value = Event(it.exception.message.toString()); return@launch }
            // setValue notifies active observers synchronously, so the activity acknowledges the
            // purchase before purchaseResult makes it finish.
            _purchase.value = Event(purchase)
            _purchaseResult.value = Event(Unit)
        }
    }

    fun handleSubscription(purchase: Purchase) {
        val request = SubscriptionRequest(
            true,
            purchase.packageName,
            purchase.products[0],
            purchase.purchaseToken
        )
        // Follows the same failure and success order as handlePurchase, but sends a
        // SubscriptionRequest to the subscription endpoint.
        viewModelScope.launch {
            (billingRepository.sendSubscriptionInfo(request) as? Result.Failure)?.let { _message.value = Event(it.exception.message.toString()); return@launch }
            _purchase.value = Event(purchase)
            _purchaseResult.value = Event(Unit)
        }
    }

    fun refreshProducts() {
        // Only a Success replaces the list, copied into a new ArrayList. A failure leaves the
        // current list unchanged and shows no message.
        viewModelScope.launch {
            (premiumUseCase.fetchProducts() as? Result.Success)?.let { _productsResult.value = Event(ArrayList(it.data)) }
        }
    }
}
