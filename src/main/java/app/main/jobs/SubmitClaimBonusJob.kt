/*
 * On a successful claim, stores the returned data as the user and shows a congratulation message
 * through the error event; other resource states change nothing.
 */
package app.main.jobs

import androidx.lifecycle.MutableLiveData
import app.data.Event
import app.data.Resource
import com.velnonor.sub4sub.screens.main.MainViewModel

suspend fun MainViewModel.submitClaimBonusJob(resource: Resource<Any>) {
    when (resource) {
        is Resource.Success -> {
            (userEvent as MutableLiveData<Any?>).value = resource.data
            errorEvent.value = Event(
                "Congratulations! You got ${sharedPref.getString("ADMOB_VIDEO_AD_REWARD_COINS")} coin."
            )
        }
        else -> Unit
    }
}
