package com.velnonor.sub4sub.screens.earn_coin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Result
import app.error.AppError
import app.domain.usecase.CampaignErrorMapper
import campaign.FetchRandomCampaignUseCase
import com.velnonor.sub4sub.domain.entities.CampaignDataContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PelviVoViewModel(
    val errorMapper: CampaignErrorMapper,
    private val campaignSource: FetchRandomCampaignUseCase
): ViewModel() {

    val loadingState = MutableStateFlow(false)
    val loadingStateLive = loadingState.asStateFlow()

    val coinState = MutableStateFlow<Result<CampaignDataContainer>>(Result.LoadingState)
    val coinStateLive = coinState.asStateFlow()

    private var fetchJob: Job? = null

    init {
        fetchRandomCampaign()
    }

    fun fetchRandomCampaign() {
        // A new call cancels the fetch still running, so an older answer can't replace the newer
        // campaign; the last one is cancelled when the ViewModel is cleared.
        fetchJob?.cancel()
        fetchJob = campaignSource.invoke()
            .onStart {
                loadingState.value = true
                coinState.value = Result.LoadingState
            }.onEach {
                coinState.value = it
                loadingState.value = false
            }.catch {
                loadingState.value = false
                coinState.value = Result.ErrorData(AppError.Unknown)
            }
            .launchIn(viewModelScope)
    }

    /** The no-campaign refresh (WhatsappClickListener) and "next" (ScreenClickListener) ask this. */
    fun reload() = fetchRandomCampaign()

    fun loadCampaign() = fetchRandomCampaign()
}
