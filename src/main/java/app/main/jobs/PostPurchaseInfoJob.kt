/*
 * Sends purchase info to the backend while a loading flag is raised, then publishes the returned
 * user and the purchase, or an error message on failure.
 */
package app.main.jobs

import app.data.Event
import app.data.Result
import com.android.billingclient.api.Purchase
import com.velnonor.sub4sub.data.remote.dto.request.PurchaseRequest
import com.velnonor.sub4sub.screens.main.MainViewModel

internal suspend fun MainViewModel.postPurchaseInfoJob(request: PurchaseRequest, purchase: Purchase) {
    loadingEvent.value = Event(true)
    when (val results = billingRepository.sendPurchaseInfo(request)) {
        is Result.Success -> {
            val user = results.data
            userEvent.postValue(user)
            purchaseEvent.value = Event(purchase)
        }
        is Result.Failure -> {
            errorEvent.value = Event(results.exception.message.toString())
        }
        else -> Unit
    }
    // Reached after success, failure or any other result, so the loading flag is cleared in each
    // of those cases.
    loadingEvent.postValue(Event(false))
}
