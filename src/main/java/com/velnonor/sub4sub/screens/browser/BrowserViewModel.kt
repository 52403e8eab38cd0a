package com.velnonor.sub4sub.screens.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Result
import app.domain.usecase.CampaignActionUseCase
import app.domain.usecase.CampaignReportUseCase
import app.domain.usecase.invoke
import campaign.FetchRandomCampaignUseCase
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.domain.entities.CampaignData
import com.velnonor.sub4sub.domain.entities.CampaignDataContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The in-app browser's state: the countdown of the campaign on screen, the result of its action
 * sent to the server, and the next campaign when auto play goes on.
 */
class BrowserViewModel(
    private val campaignActionUseCase: CampaignActionUseCase,
    private val campaignSource: FetchRandomCampaignUseCase,
    private val reportUseCase: CampaignReportUseCase
) : ViewModel() {

    // Seconds left; null until the countdown of the campaign on screen starts
    private val remainingTimeMutable = MutableStateFlow<Long?>(null)
    val remainingTimeState: StateFlow<Long?> = remainingTimeMutable.asStateFlow()
    val remainingTime: Flow<Long?> = remainingTimeState

    private val actionResultChannel = Channel<Result<CampaignActionResponse?>>(Channel.BUFFERED)
    val actionResult: Flow<Result<CampaignActionResponse?>> = actionResultChannel.receiveAsFlow()

    private val campaignChannel = Channel<Result<CampaignDataContainer>>(Channel.BUFFERED)
    val campaignFlow: Flow<Result<CampaignDataContainer>> = campaignChannel.receiveAsFlow()

    private var countdown: Job? = null

    /** Counts down from [seconds] to 0, one step a second. */
    fun startCountdown(seconds: Long) {
        countdown?.cancel()
        countdown = viewModelScope.launch {
            var left = seconds
            while (left > 0) {
                remainingTimeMutable.value = left
                delay(1000)
                left--
            }
            remainingTimeMutable.value = 0
        }
    }

    /** Sends the campaign's action to the server (signed); the answer comes on [actionResult]. */
    fun submitAction(data: CampaignData) {
        campaignActionUseCase.invoke(data)
            .onEach { actionResultChannel.send(it) }
            .launchIn(viewModelScope)
    }

    /** Drops the countdown and fetches another campaign; it comes on [campaignFlow]. */
    fun loadNextCampaign() {
        countdown?.cancel()
        remainingTimeMutable.value = null
        campaignSource.invoke()
            .onEach { campaignChannel.send(it) }
            .launchIn(viewModelScope)
    }
}
