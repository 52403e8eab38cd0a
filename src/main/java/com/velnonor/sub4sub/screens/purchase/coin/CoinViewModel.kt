package com.velnonor.sub4sub.screens.purchase.coin

import androidx.activity.m_2
import androidx.lifecycle.ViewModel
import app.data.Resource
import flow.ReadOnlyState
import app.purchase.CoinUseCase

/**
 * Class CoinViewModel
 *
 */
class CoinViewModel constructor(val repository: CoinUseCase) : ViewModel() {
  val mutableState = m_2.c(Resource.Loading<Any>(0))
  /**
   * Read-only view of mutableState, which starts as Loading with 0.
   */
  val state = ReadOnlyState(mutableState)
}
