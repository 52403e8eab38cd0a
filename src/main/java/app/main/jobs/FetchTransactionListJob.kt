/*
 * Fetches the reward list on the IO dispatcher, then turns the result into one-shot events on the
 * view model for observers to consume once.
 */
package app.main.jobs

import app.data.Event
import app.data.Result
import com.velnonor.sub4sub.screens.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.fetchTransactionListJob() {
    when (val results = withContext(Dispatchers.IO) { repository.fetchRewardList() }) {
        is Result.Success -> {
            recentListEvent.value = Event(results.data)
        }
        is Result.Failure -> {
            if (results.code == 401)
                unauthorizedEvent.value = Event(Unit)
            else if (results.code != 404)
                errorEvent.value = Event(results.exception.message.toString())
        }
        else -> Unit
    }
}
