/*
 * Logs a campaign action, submits its request, saves the returned user details and emits the
 * response, or emits a mapped error on any throw.
 */
package app.domain.usecase

import app.data.Result as ActionResource
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.domain.entities.CampaignData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

operator fun CampaignActionUseCase.invoke(data: CampaignData)
: Flow<ActionResource<CampaignActionResponse?>> = flow {
    try {
        // Tracking comes first, so the event is logged even when submission fails.
        trackCampaignAction(data)
        val request = localRepo.createCampaignActionRequest(data)
        val action = campaignRepo.submitCampaignAction(request)
        localRepo.saveUser(action.userDetails)
        emit(ActionResource.Success(action))
    } catch (e : Throwable) {
        emit(ActionResource.ErrorData(errorHandler.getError(e)))
    }
}
