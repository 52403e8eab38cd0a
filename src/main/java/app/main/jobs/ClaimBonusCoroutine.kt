/*
 * Claims a bonus through the repository on the IO dispatcher and routes the result to the view
 * model's LiveData. Success posts the updated user, 401 asks for sign-in, and 404 and loading do
 * nothing.
 */
package app.main.jobs

import app.data.Event
import app.data.Result
import okhttp3.MultipartBody
import com.velnonor.sub4sub.screens.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun claimBonus(viewModel: MainViewModel, body: MultipartBody) {
    val result = withContext(Dispatchers.IO) {
        viewModel.repository.claimBonus(body)
    }

    when (result) {
        is Result.Success -> {
            viewModel.userEvent.postValue(result.data)
        }

        is Result.LoadingState -> {

        }

        is Result.Failure -> {
            when (result.code) {
                401 -> {
                    viewModel.unauthorizedEvent.postValue(Event(Unit))
                }

                404 -> {
                }
                else -> {
                    // Any other failure code posts its exception message; a null message becomes
                    // the text "null" through toString().
                    viewModel.errorEvent.postValue(Event(result.exception.message.toString()))
                }
            }
        }

        else -> {}
    }
}
