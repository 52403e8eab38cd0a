/*
 * Exposes cross-promotion data as a state flow: on creation it asks the repository with an empty
 * list, and each Result the returned flow emits replaces coinState, which starts as LoadingState.
 */
package com.velnonor.sub4sub.screens.free_coin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Result
import bonus.FreeCoinRepository as PromotionRepository
import com.velnonor.sub4sub.domain.entities.PromotionData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BribeTixViewModel(
    private val repository: PromotionRepository
) : ViewModel() {

    val coinState = MutableStateFlow<Result<List<PromotionData>>>(Result.LoadingState)
    val coinStateLive = coinState.asStateFlow()

    init {
        fetchCrossPromotions(emptyList())
    }

    /**
     * Each call starts its own collection in viewModelScope and leaves earlier ones running, and
     * all stop when the ViewModel is cleared.
     */
    fun fetchCrossPromotions(crossPromoList: List<PromotionData>) {
        repository.crossPromotions(crossPromoList)
            .onEach {
                coinState.value = it
            }.launchIn(viewModelScope)
    }
}
