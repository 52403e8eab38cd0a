/*
 * Holds state for the subscription purchase screen. On creation it loads the current user's
 * profile, and when asked it sends a subscription to the billing repository for verification.
 * Every one-shot result is wrapped in Event and published through a mutable LiveData paired with a
 * read-only view. The user is published without a wrapper.
 */
package com.velnonor.sub4sub.screens.subscription_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.core.data.repository.BillingRepository
import app.common.core.data.repository.ProfileRepository
import app.data.Event
import app.data.onFailure
import app.data.onSuccess
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.model.SubscriptionRequest
import com.velnonor.sub4sub.data.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SubscriptionPurchaseViewModel @Inject constructor(
   val billingRepository: BillingRepository,
   val profileRepository: ProfileRepository,
) : ViewModel() {

    val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    val mutablePurchase = MutableLiveData<Event<Purchase>>()
    val purchase: LiveData<Event<Purchase>> = mutablePurchase

    val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    val mutableCompleted = MutableLiveData<Event<Unit>>()
    val completed: LiveData<Event<Unit>> = mutableCompleted

    val mutableUser = MutableLiveData<User>()



    init {
        // Set synchronously in init, so an observer that attaches later still receives true as the
        // latest value.
        mutableLoading.value = Event(true)

        viewModelScope.launch {
            loadProfile()
            // Runs after loadProfile returns, whether the profile loaded or failed, so loading
            // always ends.
            mutableLoading.value = Event(false)
        }

    }

    private suspend fun loadProfile() {
        profileRepository.me().onSuccess {
            mutableUser.value = it
        }.onFailure {
            mutableMessage.value = Event("Couldn't load user.")
        }
    }

    /**
     * Each call starts its own coroutine, so overlapping calls each post their own result
     * independently.
     */
    fun verifySubscription(subscriptionRequest: SubscriptionRequest, purchase: Purchase) {
        viewModelScope.launch {
            billingRepository.verifySubscription(subscriptionRequest).onSuccess {
                // On success it republishes the caller's Purchase, not the repository's result.
                mutablePurchase.value = Event(purchase)
            }.onFailure {
                mutableMessage.value = Event("Couldn't verify subscription.")
            }
        }
    }


}
