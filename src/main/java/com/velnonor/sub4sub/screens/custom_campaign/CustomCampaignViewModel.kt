/*
 * Backs the custom campaign screen. On creation it loads the user's earlier campaigns, the account
 * info and the default view duration from preferences. Later, createCampaign prices a new campaign
 * and submits it. It reads unit prices and revenue cuts from SharedPrefs, turns them into a
 * whole-number reward, and posts a multipart form through CampaignCreateRepository; on success it
 * refreshes the account and fires campaignCreated. Results reach the screen as one-shot Event
 * values in LiveData, except video lookups from loadCampaigns, which land in the uiState
 * StateFlow.
 */
package com.velnonor.sub4sub.screens.custom_campaign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import app.data.Event
import com.google.gson.Gson
import app.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import payment.VideoLinkRepository
import app.prefs.SharedPrefs
import app.repository.CampaignCreateRepository
import app.repository.ProfileRepository
import links.YoutubeLinkParser
import app.repository.createCampaign

class CustomCampaignViewModel(
    private val sharedPref: SharedPrefs,
    private val profileRepository: ProfileRepository,
    private val campaignCreateRepository: CampaignCreateRepository,
    private val videoLinkRepository: VideoLinkRepository,
    private val linkParser: YoutubeLinkParser,
) : ViewModel() {
    private val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>> = _loading // Expose loading state
    private val _errorMessage = MutableLiveData<Event<String>>() // Error message
    val errorMessage: LiveData<Event<String>> = _errorMessage // Error message
    private val _unauthorized = MutableLiveData<Event<Unit>>() // Unauthorized event
    val unauthorized: LiveData<Event<Unit>> = _unauthorized
    /**
     * Starts as LoadingState and is overwritten by each result of loadCampaigns; nothing sets it
     * back to loading.
     */
    private val _uiState = MutableStateFlow<Result<*>>(Result.LoadingState)
    val uiState = _uiState.asStateFlow()
    /**
     * Public and mutable; it is only filled on a successful load, so a failed load leaves it
     * without a value.
     */
    val campaignItems = MutableLiveData<List<CampaignItem>>()
    private val _user = MutableLiveData<Event<User>>()
    val user: LiveData<Event<User>> = _user
    private val _quantityOptions = MutableLiveData<Event<Array<String>>>()
    val quantityOptions: LiveData<Event<Array<String>>> = _quantityOptions

    private val _campaignCreated = MutableLiveData<Event<Unit>>()
    val campaignCreated: LiveData<Event<Unit>> = _campaignCreated

    /** The view duration a free campaign gets: the duration picker's start value in the config. */
    private val _remoteConfig = MutableLiveData<Event<String>>()
    val remoteConfig: LiveData<Event<String>> = _remoteConfig

    /**
     * Raises loading before the network loads start; fetchUserAccountInfo lowers it again on
     * success or failure.
     */
    init {
        _loading.value = Event(true)
        viewModelScope.launch {
            initialLoadFlow()
        }
        fetchUserAccountInfo()
        // The picker items are stored as a JSON string array; with no stored value the empty array
        // makes the default fall back to "1".
        val durations: Array<String> = Gson().fromJson(
            sharedPref.getString("DURATION_NUMBER_PICKER_ITEMS") ?: "[]", Array<String>::class.java
        )
        val durationIndex = sharedPref.getString("DURATION_PICKER_START_INDEX")?.toInt() ?: 0
        // For example, items ["30","60"] and index "1" give "60", while an index at or past the
        // end gives "1".
        _remoteConfig.value = Event(if (durationIndex < durations.size) durations[durationIndex] else "1")
    }

    /** The user's earlier campaigns, whose videos can be chosen again. */
    private suspend fun initialLoadFlow(){
        val result = profileRepository.getCampaignList()
        if (result is Result.Success) {
            campaignItems.value = result.data
        }
    }

    /**
     * Prices and submits a campaign. duration must parse as a float, and when videoDetails is null
     * nothing is sent and no event fires. currency both selects the campaign type and is sent as
     * its own form field.
     */
    fun createCampaign(
        videoDetails: VideoDetailsContainer?,
        quantity: String,
        view: String,
        subs: String,
        like: String,
        comment: String,
        duration: String,
        currency: Int
    ) {
        var viewPayout = 0f
        var actionPayout = 0f
        var campaignType = ""

        // Each price and revenue percentage is stored as a string and falls back to the literal
        // default when missing.
        val viewUnitPrice = (sharedPref.getString("VIEW_UNIT_PRICE") ?: "1.0").toFloat()
        val likeCost = (sharedPref.getString("LIKE_COST") ?: "150.0").toFloat()
        val subscriptionCost = (sharedPref.getString("SUBSCRIPTION_COST") ?: "240.0").toFloat()
        val commentCost = (sharedPref.getString("COMMENT_COST") ?: "240.0").toFloat()

        val subsSystemRevenue =
            (sharedPref.getString("SUBS_SYSTEM_REVENUE") ?: "40.0").toFloat()
        val viewSystemRevenue =
            (sharedPref.getString("VIEW_SYSTEM_REVENUE") ?: "20.0").toFloat()
        val likeSystemRevenue =
            (sharedPref.getString("LIKE_SYSTEM_REVENUE") ?: "30.0").toFloat()
        val commentSystemRevenue =
            (sharedPref.getString("COMMENT_SYSTEM_REVENUE") ?: "40.0").toFloat()

        // Any currency other than 2, 3 or 4 is sent as a "comment" campaign. viewPayout is the
        // view-duration payout left after the view revenue cut. actionPayout is the per-action
        // payout left after that action's cut; a view campaign has no action beyond the view.
        when (currency) {
            2 -> {
                campaignType = "view"
                viewPayout =
                    ((100 - viewSystemRevenue) / 100) * (viewUnitPrice * duration.toFloat())
            }

            3 -> {
                campaignType = "subscribe"
                viewPayout = ((100 - viewSystemRevenue) / 100) * (viewUnitPrice * duration.toFloat())
                actionPayout = ((100 - subsSystemRevenue) / 100) * subscriptionCost
            }

            4 -> {
                campaignType = "like"
                viewPayout = ((100 - viewSystemRevenue) / 100) * (viewUnitPrice * duration.toFloat())
                actionPayout = ((100 - likeSystemRevenue) / 100) * likeCost
            }

            else -> {
                campaignType = "comment"
                viewPayout = ((100 - viewSystemRevenue) / 100) * (viewUnitPrice * duration.toFloat())
                actionPayout = ((100 - commentSystemRevenue) / 100) * commentCost
            }
        }
        // With the defaults, currency 3 and duration "30": viewPayout = 0.8 * 30 = 24 and
        // actionPayout = 0.6 * 240 = 144, so reward = 168. toInt truncates any fraction.
        val payout = (viewPayout + actionPayout)
        val reward = payout.toInt()


        if (videoDetails != null) {
            // Fields with dotted names such as video.uid carry the video and channel values as
            // flat form parts; cost carries the quantity string exactly as given.
            val body = MultipartBody.Builder().run {
                setType(MultipartBody.FORM)
                addFormDataPart("type", campaignType)
                addFormDataPart("subscribes", subs)
                addFormDataPart("views", view)
                addFormDataPart("likes", like)
                addFormDataPart("comments", comment)
                addFormDataPart("view_duration", duration)
                addFormDataPart("cost", quantity)
                addFormDataPart("reward", (reward).toString())
                // Video object mapping
                addFormDataPart("video.uid", videoDetails.videoId)
                addFormDataPart("currency", currency.toString())
                addFormDataPart("video.title", videoDetails.videoTitle)
                addFormDataPart("video.thumbnail_url", videoDetails.videoThumbnail)
                // Channel object mapping
                addFormDataPart("channel.uid", videoDetails.channelId)
                addFormDataPart("channel.title", videoDetails.channelTitle)
                addFormDataPart("channel.thumbnail_url", videoDetails.channelThumbnail)
                addFormDataPart("channel.description", videoDetails.channelDetails)
                build()
            }
            viewModelScope.launch {
                // The request runs on the IO dispatcher, and the result is handled back on
                // viewModelScope's dispatcher, where setting value directly is allowed.
                val result = withContext(Dispatchers.IO) {
                    campaignCreateRepository.createCampaign(body)
                }
                when (result) {
                    is Result.Success<*> -> {
                        // Refreshes the account info after a successful creation, before the
                        // screen is told about the new campaign.
                        fetchUserAccountInfo()
                        _campaignCreated.value = Event(Unit) // Emit success event
                    }

                    is Result.Failure -> {
                        _errorMessage.value =
                            Event(result.exception.message.toString()) // Emit error message
                    }

                    else -> {}
                }
            }
        }
    }

    // Builds quantity options in steps of 100, ending with the amount itself
    fun generateQuantityOptions(amount: Int) {
        // A negative amount makes the array size negative, which throws inside the try; the
        // exception is printed and no options are posted.
        try {
            // Example: amount 250 gives hundreds 2 and three slots, filled as 100, 200, 250;
            // amount 300 gives exactly 100, 200, 300; amount 0 gives an empty array.
            val hundreds: Int = (amount/ 100)
            val optionSize = if (amount % 100 == 0) hundreds else (hundreds + 1)
            var options = Array(optionSize) { "" }
            var index = 0
            var step = 100
            while (step <= amount) {
                options[index++] = (step).toString()
                step += 100
            }
            if (amount % 100 != 0) {
                options[index] = amount.toString()
            }
            // postValue lets the options be published even when this is called off the main
            // thread.
            _quantityOptions.postValue(Event(options))
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loading is raised with postValue so the call works from any thread, while the user,
     * unauthorized and error values are set inside the viewModelScope coroutine.
     */
    fun fetchUserAccountInfo() {
        _loading.postValue(Event(true)) // Post loading state
        viewModelScope.launch {
            val result = profileRepository.fetchUserInfo() // Call the repository suspend function

            when (result) {
                is Result.Success -> {
                    val data = result.data // data is User
                    _user.value = Event(data)
                    _loading.postValue(Event(false))
                }

                is Result.Failure -> {
                    _loading.postValue(Event(false))
                    // A 401 goes to unauthorized for the screen to handle, 404 is dropped
                    // silently, and any other code surfaces the exception message.
                    when (result.code) {
                        401 -> {
                            _unauthorized.value = Event(Unit)
                        }
                        404 -> {
                            // Not found: nothing to report
                        }
                        else -> _errorMessage.value = Event(result.exception.message.toString()) // Emit error message

                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Generates Java overloads so callers can omit the trailing null arguments.
     */
    @JvmOverloads
    fun loadCampaigns(
        url: String? = null,
        nextPageToken: String? = null
    ) {
        // A cold flow that emits the single repository result; nextPageToken and url are passed
        // through unchanged, with null meaning none.
        val resultFlow = flow {
            emit(videoLinkRepository.fetchVideoDetails(nextPageToken, url))
        }
        val loadFlow = resultFlow.onEach { result ->
            _uiState.value = result
        }
        // Each call starts its own collection in viewModelScope, so with overlapping calls uiState
        // holds whichever result arrives last.
        loadFlow.launchIn(viewModelScope)
    }

}
