/*
 * Fetches one product by id from the billing source and wraps it in a single-value cold flow.
 */
package app.domain.usecase

import app.data.Result
import domain.BillingDataSource
import com.velnonor.sub4sub.data.remote.dto.response.ProductDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProductFetchUseCase(
    private val billingRepo: BillingDataSource,
) {
    operator fun invoke(productId: String): Flow<Result<ProductDto>> = flow {
        try {
            val product = billingRepo.fetchProduct(productId)
            emit(Result.Success(product))
        } catch (e: Exception) {
            // A failed fetch is emitted as a value with code -1 rather than thrown to the
            // collector.
            emit(Result.Failure(e, -1))
        }
    }
}
