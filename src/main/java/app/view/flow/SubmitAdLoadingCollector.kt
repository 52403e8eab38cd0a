/*
 * When an ad submission starts, sets the ViewModel's loading flag to true; SubmitAdErrorHandler is
 * what sets it back to false.
 */
package app.view.flow

import app.data.Resource
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.view.ViewViewModel
import kotlinx.coroutines.flow.FlowCollector

class SubmitAdLoadingCollector(private val viewModel: ViewViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Resource<User>>) {
        viewModel.loadingState.value = true
    }
}
