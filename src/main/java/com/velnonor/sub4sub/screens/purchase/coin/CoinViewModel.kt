/*
 * Holds the coin pack list as a Resource state starting at Loading, whose list may be null.
 * mutableState is written, and observers read state.
 */
package com.velnonor.sub4sub.screens.purchase.coin

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import app.data.Resource
import kotlinx.coroutines.flow.asStateFlow
import com.velnonor.sub4sub.domain.entities.CoinData
import app.purchase.CoinUseCase

/**
 * Class CoinViewModel
 *
 */
class CoinViewModel constructor(val repository: CoinUseCase) : ViewModel() {
  val mutableState = MutableStateFlow<Resource<List<CoinData>?>>(Resource.Loading())
  val state = mutableState.asStateFlow()
}
