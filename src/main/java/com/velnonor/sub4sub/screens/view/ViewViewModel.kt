/*
 * Loads a view campaign and submits an action for a chosen campaign, publishing each stage as
 * Resource values in state flows for the screen to collect. Both operations pick between two
 * output flows by their refresh flag, so a first load and a refresh update separate states.
 * loadingState is shared by both: it is set true on start and false on each result or exception.
 * The countdown timer, which this class never assigns, is cancelled before each fetch and when the
 * model is cleared.
 */
package com.velnonor.sub4sub.screens.view

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.domain.usecase.BonusClaimUseCase
import app.domain.usecase.CampaignErrorMapper
import app.domain.usecase.CampaignFetchUseCase
import app.domain.usecase.CampaignReportUseCase
import app.domain.usecase.invoke
import com.velnonor.sub4sub.data.remote.dto.response.CampaignActionResponse
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.CampaignData
import watch.WatchRepository as SubmitCampaignActionUseCase
import app.data.campaign.CampaignType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ViewViewModel(
        private val bonusClaimUseCase: BonusClaimUseCase,
        private val submitActionUseCase: SubmitCampaignActionUseCase,
        private val campaignFetchUseCase: CampaignFetchUseCase,
        val errorMapper: CampaignErrorMapper,
    private val reportUseCase: CampaignReportUseCase
) : ViewModel() {
    /**
     * Being lateinit, it is read only after an isInitialized check, as cancelTimer does.
     */
    lateinit var timer: CountDownTimer

    /**
     * Null means no countdown value; each fetch resets it to null on start.
     */
    val secondsLeft = MutableStateFlow<Long?>(null)
    val timerState = secondsLeft.asStateFlow()

    private val rewardState = MutableStateFlow(0)
    val counterState = rewardState.asStateFlow()

    private val campaignState = MutableStateFlow<Resource<CampaignData>>(Resource.Loading())
    val campaignStateLive = campaignState.asStateFlow()

    private val refreshState = MutableStateFlow<Resource<CampaignData>>(Resource.Loading())
    val refreshStateLive = refreshState.asStateFlow()

    private val submitState =
            MutableStateFlow<Resource<CampaignActionResponse>>(Resource.Loading())
    val actionState = submitState.asStateFlow()

    private val submitRefreshState =
            MutableStateFlow<Resource<CampaignActionResponse>>(Resource.Loading())
    val submitRefreshStateLive = submitRefreshState.asStateFlow()

    val pendingState =
            MutableStateFlow<Resource<User>>(Resource.Loading())
    val claimState = pendingState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val flagState = loadingState.asStateFlow()

    init {
        // The first load goes to campaignState, not refreshState.
        fetchCampaign(false)
    }

    override fun onCleared() {
        cancelTimer()
    }

    fun cancelTimer() {
        // The guard avoids an UninitializedPropertyAccessException when no timer was ever set.
        if (::timer.isInitialized) timer.cancel()
    }

    /** The refresh button: loads a campaign the same way as [fetchCampaign]. */
    fun refresh(refresh: Boolean) = fetchCampaign(refresh)

    fun fetchCampaign(refresh: Boolean) {
        // Stopping the old countdown first keeps it from running on while a new campaign loads.
        cancelTimer()
        campaignFetchUseCase
            .invoke(CampaignType.VIEW)
            .onStart {
                loadingState.value = true
                secondsLeft.value = null
                if (refresh) refreshState.value = Resource.Loading()
                else campaignState.value = Resource.Loading()
            }
            .onEach {
                // The use case catches its own errors, so each result, Error included, ends the
                // loading.
                loadingState.value = false
                if (refresh) refreshState.value = it
                else campaignState.value = it
                // Loading or Error values with no data give a reward of 0.
                rewardState.value = it.data?.reward ?: 0
            }
            .catch {
                // Only exceptions thrown upstream reach here; the campaign state is left as the
                // Loading set in onStart.
                loadingState.value = false
            }
            .launchIn(viewModelScope)
    }

    fun submitCampaignAction(data: CampaignData, refresh: Boolean) {
        // flowOn affects only the upstream use case flow, so onStart, onEach and catch still run
        // in viewModelScope's context.
        submitActionUseCase(data)
            .flowOn(Dispatchers.IO)
            .onStart {
                if (refresh) submitRefreshState.value = Resource.Loading()
                else submitState.value = Resource.Loading()
                loadingState.value = true
            }
            .onEach {
                loadingState.value = false
                if (refresh) submitRefreshState.value = it
                else submitState.value = it
            }
            .catch {
                loadingState.value = false
                // An exception resets the chosen state to Loading, the same value onStart sets.
                if (refresh) submitRefreshState.value = Resource.Loading()
                else submitState.value = Resource.Loading()
            }
            .launchIn(viewModelScope)
    }
}
