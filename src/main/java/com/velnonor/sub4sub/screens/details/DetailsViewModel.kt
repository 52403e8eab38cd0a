/*
 * Holds the state of the campaign details screen and starts loading a campaign's users. The
 * backing LiveData fields are internal so CampaignDetailsFetch, which receives this view model,
 * can write loading, message, success and campaignUsers from within the module.
 */
package com.velnonor.sub4sub.screens.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.details.CampaignDetailsFetch
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import app.data.Event
import app.repository.CampaignRepository
import kotlinx.coroutines.launch

class DetailsViewModel(
    internal val campaignRepository: CampaignRepository
):ViewModel() {

    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    internal val _message = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = _message

    internal val _success = MutableLiveData<Event<Unit>>()
    val success: LiveData<Event<Unit>> = _success

    internal val _campaignUsers = MutableLiveData<List<CampaignUserDetails>?>()
    /**
     * Typed as MutableLiveData with a nullable list, so the value may be null as well as empty.
     */
    val campaignUsers: MutableLiveData<List<CampaignUserDetails>?> = _campaignUsers

    /** Loads the users who acted on campaign id (state "verified") into campaignUsers. */
    fun getCampaignDetails(id: Int) {
        viewModelScope.launch {
            // CampaignDetailsFetch is built with this view model and the id, then invoked inside
            // viewModelScope, which is cancelled when the view model is cleared.
            CampaignDetailsFetch(this@DetailsViewModel, id)()
        }
    }
}
