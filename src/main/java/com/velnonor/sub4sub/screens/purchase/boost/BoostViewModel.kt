/*
 * Holds the boost offer pack list as a Resource state that starts as Loading. mutableState is the
 * writable side, and state is its read-only view for observers.
 */
package com.velnonor.sub4sub.screens.purchase.boost

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import app.data.Resource
import kotlinx.coroutines.flow.asStateFlow
import com.velnonor.sub4sub.domain.entities.OfferPackData
import app.purchase.BoostUseCase

/**
 * Class BoostViewModel
 *
 */
class BoostViewModel constructor(val repository: BoostUseCase) : ViewModel() {
  val mutableState = MutableStateFlow<Resource<List<OfferPackData>>>(Resource.Loading())
  val state = mutableState.asStateFlow()
}
