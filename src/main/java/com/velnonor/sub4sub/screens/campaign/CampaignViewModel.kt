/*
 * Loads the campaign list off the main thread and reloads it after a campaign state change,
 * exposing the outcome to the UI through LiveData. Construction shows the skeleton and starts the
 * first fetch. Both calls run the repository on Dispatchers.IO inside viewModelScope, then branch
 * on the Result: success publishes data, a 401 fires the unauthorized event, and other failures
 * post an error message. One-off signals are wrapped in Event.
 */
package com.velnonor.sub4sub.screens.campaign

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Event
import app.data.Result
import app.repository.CampaignRepository
import app.repository.ProfileRepository
import campaign.CampaignRecreateUseCase
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class CampaignViewModel(
    private val profileRepository: ProfileRepository,
    internal val campaignRepository: CampaignRepository,
    internal val campaignRecreateUseCase: CampaignRecreateUseCase?
) : ViewModel() {

    private val _isLoading = MutableLiveData<Event<Boolean>>()
    val isLoading: LiveData<Event<Boolean>> = _isLoading

    internal val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    private val _campaigns = MutableLiveData<List<CampaignItem>>()
    val campaigns: LiveData<List<CampaignItem>> = _campaigns

    internal val _unauthorized = MutableLiveData<Event<Unit>>()
    val unauthorized: LiveData<Event<Unit>> = _unauthorized

    private val _campaignUpdated = MutableLiveData<Event<Boolean>>()
    val campaignUpdated: LiveData<Event<Boolean>> = _campaignUpdated

    private val _showSkeleton = MutableLiveData<Event<Boolean>>()
    val showSkeleton: LiveData<Event<Boolean>> = _showSkeleton

    internal val _campaignResult = MutableLiveData<Result<CampaignItem>>()
    val campaignResult: LiveData<Result<CampaignItem>> = _campaignResult

    init {
        // Setting value directly puts the skeleton flag in place before the fetch below posts
        // anything, and so needs the ViewModel to be built on the main thread.
        _showSkeleton.value = Event(true)
        getCampaignList()
    }


    /** Fetch campaign list */
    fun getCampaignList() {
        // postValue lets this be called from any thread, not only the UI thread.
        _isLoading.postValue(Event(true))
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                profileRepository.getCampaignList()
            }
            when (result) {
                is Result.Success -> {
                    _campaigns.postValue(result.data!!)
                    _isLoading.postValue(Event(false))
                }

                is Result.Failure -> {
                    // Direct assignment works because viewModelScope resumes on the main thread
                    // after withContext; the skeleton is only cleared here, on failure.
                    _showSkeleton.value = Event(false)
                    _isLoading.postValue(Event(false))
                    val message = result.exception.message
                    when (result.code) {
                        401 -> _unauthorized.postValue(Event(Unit))
                        // A 404 leaves campaigns at its previous value with no error event.
                        404 -> {
                            // Not reported to the user
                        }

                        else -> {
                            Log.d("ayla", "getCampaignList: $message")
                            _errorMessage.postValue(Event(message.toString()))
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /** Update campaign state */
    fun updateCampaignState(body: MultipartBody) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                campaignRepository.updateCampaignState(body)
            }
            when (result) {
                is Result.Success -> {
                    // This launches a separate coroutine, so campaignUpdated is usually posted
                    // before the refreshed list arrives.
                    getCampaignList()
                    _campaignUpdated.postValue(Event(true))
                }

                is Result.Failure -> {
                    // Unlike the list fetch, a 404 here is reported as an error message.
                    if (result.code == 401) {
                        _unauthorized.postValue(Event(Unit))
                    } else {
                        // A null exception message becomes the text "null".
                        _errorMessage.postValue(Event(result.exception.message.toString()))
                    }
                }

                else -> {}
            }
        }
    }
}
