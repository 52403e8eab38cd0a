/*
 * Turns a product lookup result into a one-shot product-detail event on success; failure, loading
 * and error-data results are dropped without notice.
 */
package app.main.jobs

import app.data.Event
import app.data.Result
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import com.velnonor.sub4sub.screens.main.MainViewModel

fun fetchProductBySku(viewModel: MainViewModel, result: Result<ProductDto>) {
    when (result) {
        is Result.Success -> {
            viewModel.productDetailEvent.postValue(Event(result.data))
        }

        is Result.Failure -> {

        }

        is Result.LoadingState -> {
        }

        is Result.ErrorData -> {
        }
    }
}
