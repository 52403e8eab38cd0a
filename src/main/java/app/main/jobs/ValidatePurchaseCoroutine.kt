/*
 * Sends subscription details to the billing backend on the IO dispatcher with a loading flag
 * around the call. Success posts the new user and the purchase; 401 is ignored; other failures
 * post an error message.
 */
package app.main.jobs

import app.data.Event
import app.data.Result
import app.repository.sendSubscriptionInfo
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.request.SubscriptionRequest
import com.velnonor.sub4sub.screens.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun validateSubscriptionPurchase(
    viewModel: MainViewModel,
    request: SubscriptionRequest,
    purchase: Purchase
) {
    // Assigning value needs the main thread, so callers must run this on a main-thread coroutine;
    // only the network call moves to IO.
    viewModel.loadingEvent.value = Event(true)

    withContext(Dispatchers.IO) {
        viewModel.billingRepository.sendSubscriptionInfo(request)
    }.let {
        when (it) {

            is Result.Success -> {
                viewModel.userEvent.postValue(it.data)
                viewModel.purchaseEvent.postValue(Event(purchase))
            }

            is Result.Failure -> {
                when (it.code) {

                    401 -> {
                        // Not Logged In
                    }

                    else -> {
                        viewModel.errorEvent.postValue(Event(it.exception.message.toString()))
                    }
                }
            }

            is Result.LoadingState -> {

            }

            is Result.ErrorData -> {

            }
        }
    }
    // This assignment takes effect before the posted success events are delivered, so observers
    // see loading end first.
    viewModel.loadingEvent.value = Event(false)
}
