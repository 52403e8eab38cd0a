/*
 * Drives the like screen: it fetches a "like" campaign from the campaign repository and reports
 * the outcome through one-shot Event LiveData streams the screen observes, while campaign holds
 * the current item as plain state. The next button, the no-content card, the return from a video,
 * and a like tap with nothing loaded all go back through fetchLikeCampaign. A like tap with a
 * campaign loaded emits that campaign's URL instead. sendReward posts a like action and publishes
 * the response, the user details and an update signal. connectGoogleAccount starts a silent Google
 * sign-in with the account's granted scopes and hands the result to GoogleSignInCallback together
 * with this ViewModel.
 */
package com.velnonor.sub4sub.screens.like

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.velnonor.sub4sub.data.model.CampaignActionResponse
import com.velnonor.sub4sub.data.model.CampaignItem
import com.velnonor.sub4sub.data.model.User
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import com.velnonor.sub4sub.data.model.campaign_url
import app.data.Result as ApiResult
import app.data.Event
import app.shared.core.data.repository.AuthRepository
import app.shared.core.data.repository.CampaignRepository
import app.shared.core.screens.like.GoogleSignInCallback

class LikeViewModel(
    private val campaignRepository: CampaignRepository,
    private val authRepository: AuthRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * The application context lives as long as the process, so holding it here does not keep any
     * activity alive; the lint suppression relies on that.
     */
    @SuppressLint("StaticFieldLeak")
    private val context = getApplication<Application>().applicationContext

    /**
     * Set to true when work starts and false when it ends, both for each campaign fetch and for
     * the setup in connectGoogleAccount.
     */
    private val _isLoading = MutableLiveData<Event<Boolean>>()
    val isLoading: LiveData<Event<Boolean>> = _isLoading

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    private val _signInRequired = MutableLiveData<Event<Unit>>()
    val signInRequired: LiveData<Event<Unit>> = _signInRequired

    /**
     * Starts as true from init, stays true after a successful fetch and turns false after any
     * failure.
     */
    private val _liked = MutableLiveData<Event<Boolean>>()
    val liked: LiveData<Event<Boolean>> = _liked

    private val _authRequired = MutableLiveData<Event<Unit>>()
    val authRequired: LiveData<Event<Unit>> = _authRequired

    /**
     * Plain state rather than an Event, so a new observer gets the current campaign again, and
     * clickLikeButton and CampaignData can read it synchronously.
     */
    private val _campaign = MutableLiveData<CampaignItem>()
    val campaign: LiveData<CampaignItem> = _campaign

    private val _googleAccount = MutableLiveData<Event<GoogleSignInAccount?>>()
    val googleAccount: LiveData<Event<GoogleSignInAccount?>> = _googleAccount

    private val _pendingSignIn = MutableLiveData<Event<Unit?>>()

    private val _actionResult = MutableLiveData<Event<CampaignActionResponse>>()
    val actionResult: LiveData<Event<CampaignActionResponse>> = _actionResult

    private val _user = MutableLiveData<Event<User>>()
    val user: LiveData<Event<User>> = _user

    /**
     * A campaign is requested as soon as the ViewModel is created.
     */
    init {
        _liked.value = Event(true)
        fetchLikeCampaign()
    }

    fun fetchLikeCampaign() {
        _isLoading.value = Event(true)
        _startLoading.value = Event(Unit)
        viewModelScope.launch {
            when (val result = campaignRepository.fetchCampaign("like")) {
                is ApiResult.Success -> {
                    _liked.value = Event(true)
                    // The !! throws if a Success carries null data, and then the loading flag
                    // below is never reset.
                    _campaign.value = result.data!!
                    _finishLoading.value = Event(Unit)
                    _setLikeButtonState.value = Event(Unit)
                }

                is ApiResult.Failure -> {
                    _liked.value = Event(false)
                    // Failure codes branch as follows: 401 asks for authentication, 403 navigates
                    // to the blocked-device screen, and 404 only leaves liked false. Any other
                    // code, for example 500, sends the exception message to both errorMessage and
                    // updateCampaignFailureMessage, and a null message becomes the text "null".
                    when (result.code) {
                        401 -> {
                            _authRequired.value = Event(Unit)
                        }

                        404 -> {
                        }

                        403 -> {
                            _navigateDeviceBlocked.value = Event(Unit)
                        }

                        else -> {
                            _errorMessage.value = Event(result.exception.message.toString())
                            _updateCampaignFailureMessage.value = result.exception.message.toString()
                        }
                    }
                }

                else -> {}
            }
            // Runs after every branch, including the silent 404 case, so loading is always cleared
            // once the fetch returns.
            _isLoading.value = Event(false)
        }
    }

    fun connectGoogleAccount(googleSignInAccount: GoogleSignInAccount?, checkPermission: Boolean) {

        // Both loading values are set synchronously in this call, so loading is already false
        // before the silent sign-in completes through its listener.
        _isLoading.value = Event(true)
        if (googleSignInAccount != null) {
            val grantedScopes = googleSignInAccount.grantedScopes
            val serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            // Request again every scope the account has already granted
            for (scope in grantedScopes) {
                builder.requestScopes(Scope(scope.scopeUri))
            }

            // The same client ID is used to request both a server auth code and an ID token.
            val googleSignInOptions = builder.requestServerAuthCode(serverClientId)
                .requestIdToken(serverClientId).build()

            val googleClient =
                GoogleSignIn.getClient(context, googleSignInOptions)
            // The silent sign-in shows no UI, and its Task result arrives later on the completion
            // listener.
            val signIn = googleClient.silentSignIn()
            signIn.addOnCompleteListener(
                GoogleSignInCallback(checkPermission, this@LikeViewModel)
            )
        } else {
            // postValue delivers on the main thread later, so this event reaches observers after
            // loading has been set back to false.
            _authRequired.postValue(Event(Unit))
        }
        _isLoading.value = Event(false)
    }

    // What the like screen (LikeFragment) observes and calls.

    private val _startLoading = MutableLiveData<Event<Unit>>()
    /**
     * Emitted at the start of every fetch, while finishLoading is emitted only when a fetch
     * succeeds.
     */
    val startLoading: LiveData<Event<Unit>> = _startLoading

    private val _finishLoading = MutableLiveData<Event<Unit>>()
    val finishLoading: LiveData<Event<Unit>> = _finishLoading

    /**
     * Emitted only after a successful fetch, once the new campaign is in place.
     */
    private val _setLikeButtonState = MutableLiveData<Event<Unit>>()
    val setLikeButtonState: LiveData<Event<Unit>> = _setLikeButtonState

    private val _intentVideoLink = MutableLiveData<Event<String>>()
    val intentVideoLink: LiveData<Event<String>> = _intentVideoLink

    private val _updateCampaign = MutableLiveData<Event<Unit>>()
    val updateCampaign: LiveData<Event<Unit>> = _updateCampaign

    /**
     * A plain String, not an Event, so it is delivered again to new observers; both a failed fetch
     * and a failed sendReward write it.
     */
    private val _updateCampaignFailureMessage = MutableLiveData<String>()
    val updateCampaignFailureMessage: LiveData<String> = _updateCampaignFailureMessage

    /**
     * Emitted when a fetch fails with code 403.
     */
    private val _navigateDeviceBlocked = MutableLiveData<Event<Unit>>()
    val navigateDeviceBlocked: LiveData<Event<Unit>> = _navigateDeviceBlocked

    private val _navigateHome = MutableLiveData<Event<Unit>>()
    val navigateHome: LiveData<Event<Unit>> = _navigateHome

    private val _showPublishChannelDialog = MutableLiveData<Event<Unit>>()
    val showPublishChannelDialog: LiveData<Event<Unit>> = _showPublishChannelDialog

    private val _showWatchAndEarnCard = MutableLiveData<Event<Boolean>>()
    val showWatchAndEarnCard: LiveData<Event<Boolean>> = _showWatchAndEarnCard

    /** The campaign on screen. */
    val campaignData = CampaignData(campaign)

    /** The like button: opens the campaign's video, or loads a campaign when none is shown. */
    fun clickLikeButton() {
        // With a campaign loaded this emits its campaign_url for the screen to open; with campaign
        // still null it fetches one instead.
        campaign.value?.let { _intentVideoLink.value = Event(it.campaign_url) } ?: fetchLikeCampaign()
    }

    /**
     * The next button simply fetches another campaign.
     */
    fun clickNextButton() = fetchLikeCampaign()

    fun clickNoContentCard() = fetchLikeCampaign()

    /**
     * The user came back from the video of the campaign [campaignId]: the server serves a campaign
     * the user has not acted on, so the next one is loaded.
     */
    fun loadCampaign(campaignId: String?, liked: Boolean) = fetchLikeCampaign()

    /** Sends the like action; the response carries the user's new balance. */
    suspend fun sendReward(body: MultipartBody) {
        // LiveData.setValue must run on the main thread, so sendReward has to be called from a
        // coroutine running there.
        when (val result = campaignRepository.sendAction(body)) {
            is ApiResult.Success -> {
                _actionResult.value = Event(result.data)
                // The user is taken from userDetails in the same action response, and
                // updateCampaign then signals the screen to refresh.
                _user.value = Event(result.data.userDetails)
                _updateCampaign.value = Event(Unit)
            }
            is ApiResult.Failure -> _updateCampaignFailureMessage.value = result.exception.message.toString()
            else -> {}
        }
    }

    /** The outcome of the silent sign-in: the account, or else a sign-in the screen must ask for. */
    fun onGoogleSignIn(account: GoogleSignInAccount?, checkPermission: Boolean) {
        // A non-null account is published for the screen, and a null one asks the screen for
        // authentication.
        if (account != null) {
            _googleAccount.value = Event(account)
        } else {
            _authRequired.value = Event(Unit)
        }
    }

    /** The campaign on the like screen, read by its id. */
    class CampaignData(private val campaign: LiveData<CampaignItem>) {
        /**
         * Returns null when no campaign is loaded, and otherwise the campaign id as text.
         */
        fun getCampaignId(): String? = campaign.value?.id?.toString()
    }
}
