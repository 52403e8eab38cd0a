/*
 * Turns a watched campaign into a one-shot flow: it builds the view action request, submits it,
 * stores the returned user, then emits Success; any throwable along the way is emitted as an Error
 * from the error handler instead.
 */
package watch

import app.data.Resource
import app.error.ErrorHandler
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.domain.entities.CampaignData
import domain.CampaignRepository
import domain.LocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends a watched video to the server as a view action and keeps the user it returns.
 */
class WatchRepository(
    private val localRepo: LocalRepository,
    private val errorHandler: ErrorHandler,
    private val campaignRepo: CampaignRepository
) {
    operator fun invoke(data: CampaignData): Flow<Resource<CampaignActionResponse>> = flow {
        try {
            val request = localRepo.createViewActionRequest(data)
            val action = campaignRepo.submitViewAction(request)
            // The user is saved before the emit, so a collector seeing Success finds the new user
            // already stored.
            localRepo.saveUser(action.userDetails)
            emit(Resource.Success(action))
        } catch (e: Throwable) {
            emit(Resource.Error(errorHandler.getError(e)))
        }
    }
}
