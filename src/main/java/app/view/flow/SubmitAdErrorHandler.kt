/*
 * On a failed ad submission, switches the ViewModel's loading flag off and resets the pending
 * state to a new Loading value instead of publishing the error.
 */
package app.view.flow

import app.data.Resource
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.view.ViewViewModel
import kotlinx.coroutines.flow.FlowCollector

class SubmitAdErrorHandler(private val viewModel: ViewViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<User>>,
        error: Throwable
    ) {
        viewModel.loadingState.value = false
        viewModel.pendingState.value = Resource.Loading()
    }
}
