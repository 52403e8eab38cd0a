/*
 * Loads the user profile when created and verifies Play Billing purchases with the server. init
 * fetches the profile and sets loading to true before the fetch and false after it. verifyPurchase
 * builds a request from the purchase and publishes either the server's user paired with that
 * purchase or the error message. user holds plain state, while the other streams carry one-shot
 * Events.
 */
package com.velnonor.sub4sub.screens.product_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.model.PurchaseRequest
import com.velnonor.sub4sub.data.model.User
import kotlinx.coroutines.launch
import app.data.Result as ApiResult
import app.data.Event
import app.shared.core.data.repository.BillingRepository
import app.shared.core.data.repository.ProfileRepository

class ProductPurchaseViewModel(
    private val billingRepository: BillingRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = _loading

    /**
     * Publicly mutable plain LiveData, so the latest profile is delivered again to every new
     * observer.
     */
    val user = MutableLiveData<User>()

    private val _purchaseResult = MutableLiveData<Event<Pair<User, Purchase>>>()
    val purchaseResult: LiveData<Event<Pair<User, Purchase>>> = _purchaseResult

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    private val _purchaseCompleted = MutableLiveData<Event<Unit>>()
    val purchaseCompleted: LiveData<Event<Unit>> = _purchaseCompleted

    init {
        _loading.value = Event(true)
        viewModelScope.launch {
            val result = profileRepository.fetchProfile()
            // A failed profile fetch leaves user unset and reports no error.
            if (result is ApiResult.Success) {
                user.value = result.data
            }
            _loading.value = Event(false)
        }
    }

    fun verifyPurchase(purchase: Purchase) {
        // The package name, sku and purchase token identify the purchase to the server.
        val purchaseRequest = PurchaseRequest(
            purchase.packageName,
            purchase.sku,
            purchase.purchaseToken
        )
        // Unlike init, verification does not emit any loading events.
        viewModelScope.launch {
            when (val result = billingRepository.verifyPurchase(purchaseRequest)) {
                is ApiResult.Success -> {
                    // The !! throws if a Success carries null data; otherwise the server's user is
                    // paired with the original purchase for the result handler.
                    _purchaseResult.value = Event(Pair(result.data!!, purchase))
                }

                is ApiResult.Failure -> {
                    _errorMessage.value = Event(result.exception.message.toString())
                }

                else -> {}
            }
        }
    }
}
