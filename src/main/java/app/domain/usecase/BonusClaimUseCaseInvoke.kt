/*
 * Builds a cold flow that creates a bonus claim request, submits it and saves the returned user
 * locally. It then emits success, or emits a mapped error if any step throws.
 */
package app.domain.usecase

import app.data.Resource
import com.velnonor.sub4sub.data.remote.dto.response.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

operator fun BonusClaimUseCase.invoke(
    trxId: String?,
    category: String
) : Flow<Resource<User?>> =  flow {
    try {
        val request = localRepo.createBonusClaimRequest(trxId, category)
        val user = billingRepo.submitClaimBonus(request)
        localRepo.saveUser(user)
        emit(Resource.Success(user))
    } catch (e: Throwable) {
        emit(Resource.Error(errorHandler.getError(e)))
    }
}
