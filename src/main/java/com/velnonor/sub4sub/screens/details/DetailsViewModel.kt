package com.velnonor.sub4sub.screens.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import app.data.Event
import repository.CampaignRepository

/**
 * Screen state for campaign details. loading is a plain Boolean, while message and success are
 * wrapped in Event.
 */
class DetailsViewModel(
    private val campaignRepository: CampaignRepository
):ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _message = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _message

    private val _success = MutableLiveData<Event<Unit>>()
    val success: LiveData<Event<Unit>> = _success

    private val _campaignUsers = MutableLiveData<List<CampaignUserDetails>?>()
    /**
     * Exposed as MutableLiveData, so callers can set the list directly. The list may be null.
     */
    val campaignUsers: MutableLiveData<List<CampaignUserDetails>?> = _campaignUsers


}
