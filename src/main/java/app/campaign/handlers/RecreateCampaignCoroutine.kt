/*
 * Runs the recreate use case for one campaign and copies every result it emits into the view
 * model's campaign result, collecting in the view model scope.
 */
package app.campaign.handlers

import androidx.lifecycle.viewModelScope
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun CampaignViewModel.recreateCampaign(campaignData: CampaignItem) {
    campaignRecreateUseCase!!(campaignData)
        .onEach { _campaignResult.value = it }
        .launchIn(viewModelScope)
}
