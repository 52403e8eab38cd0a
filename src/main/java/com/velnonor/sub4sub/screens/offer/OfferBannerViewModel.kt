/*
 * Exposes the offer banner state as a read-only flow, backed by a private mutable flow that starts
 * in the Loading state.
 */
package com.velnonor.sub4sub.screens.offer

import androidx.lifecycle.ViewModel
import common.OfferBannerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.domain.usecase.BillingUseCase

class OfferBannerViewModel(billingUseCase: BillingUseCase) : ViewModel() {

    private val _uiState = MutableStateFlow<OfferBannerState>(OfferBannerState.Loading)
    val uiState: StateFlow<OfferBannerState> = _uiState.asStateFlow()
}
