/*
 * Publishes each ad submission result unchanged as the ViewModel's pending state, without touching
 * the loading flag.
 */
package app.view.flow

import app.data.Resource
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.view.ViewViewModel

class SubmitAdResultCollector(private val viewModel: ViewViewModel) {

    suspend operator fun invoke(value: Resource<User>) {
        viewModel.pendingState.value = value
    }
}
