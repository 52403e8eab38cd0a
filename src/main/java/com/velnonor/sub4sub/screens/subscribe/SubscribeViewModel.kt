/*
 * Runs a subscribe screen's data flow: it loads a "subscribe" campaign from CampaignRepository,
 * reconnects a Google account, sends subscribe actions and refreshes the user's balance,
 * publishing each outcome through LiveData. Nearly every output is wrapped in Event so an observer
 * handles it once; campaign instead holds the latest item. Loading turns on before each request or
 * sign-in and off when it ends; for Google sign-in it turns off in onGoogleSignIn, which runs
 * after silentSignIn completes through GoogleSignInCallback. Repository failures become
 * unauthorized, an error message, or nothing.
 */
package com.velnonor.sub4sub.screens.subscribe

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Application
import android.content.Context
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
import app.data.Result as ApiResult
import app.data.Event
import app.shared.core.data.repository.AuthRepository
import app.shared.core.data.repository.CampaignRepository
import app.shared.core.ui.subscribe.GoogleSignInCallback
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import app.data.onSuccess

class SubscribeViewModel(
    private val campaignRepository: CampaignRepository,
    val authRepository: AuthRepository,
    application: Application
) :
    AndroidViewModel(application) {

    /**
     * The application context lasts as long as the process, so keeping it here holds no Activity;
     * the shown code uses it only to build the GoogleSignIn client.
     */
    @SuppressLint("StaticFieldLeak")
    private val context: Context = application.applicationContext

    private val mutableLoading: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val loading: LiveData<Event<Boolean>> = mutableLoading

    private val mutableErrorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableUnitEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val unitEvent: LiveData<Event<Unit>> = mutableUnitEvent

    private val mutableSubscribed: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val subscribed: LiveData<Event<Boolean>> = mutableSubscribed

    private val mutableUnauthorized: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val unauthorized: LiveData<Event<Boolean>> = mutableUnauthorized

    private val mutableCampaign: MutableLiveData<CampaignItem> = MutableLiveData()
    val campaign: LiveData<CampaignItem> = mutableCampaign

    private val mutableGoogleAccount: MutableLiveData<Event<GoogleSignInAccount>> = MutableLiveData()
    val googleAccount: LiveData<Event<GoogleSignInAccount>> = mutableGoogleAccount

    private val mutableSignInRequest: MutableLiveData<Event<PendingIntent>> = MutableLiveData()
    val signInRequest: LiveData<Event<PendingIntent>> = mutableSignInRequest

    private val mutableActionResponse: MutableLiveData<Event<CampaignActionResponse>> = MutableLiveData()
    val actionResponse: LiveData<Event<CampaignActionResponse>> = mutableActionResponse

    private val mutableUser: MutableLiveData<Event<User>> = MutableLiveData()
    val user: LiveData<Event<User>> = mutableUser

    init {
        // Subscribed starts true so the screen shows its subscribe state before the first answer,
        // and construction itself starts the network fetch.
        mutableSubscribed.value = Event(true)
        fetchSubscribeCampaign()
    }

    private fun fetchSubscribeCampaign() {
        // Set synchronously before the coroutine launches, so observers see loading before any
        // result can arrive.
        mutableLoading.value = Event(true)
        viewModelScope.launch {
            // Success marks subscribed and publishes the campaign; Failure marks not subscribed
            // and reacts by code, so 401 raises unauthorized, 404 leaves no campaign and no
            // message, and 500 shows the exception text.
            when (val result = campaignRepository.getCampaign("subscribe")) {
                is ApiResult.Success -> {
                    mutableSubscribed.value = Event(true)
                    mutableCampaign.value = result.value!!
                }
                is ApiResult.Failure -> {
                    mutableSubscribed.value = Event(false)
                    when(result.code) {
                        401 -> {
                            mutableUnauthorized.value = Event(true)
                        }
                        404 -> {

                        }
                        else -> {
                            // toString turns a missing message into the text "null" rather than
                            // failing.
                            mutableErrorMessage.value = Event(result.exception.message.toString())
                        }
                    }
                }
                else -> {}
            }
            // Reached after any of the branches, so loading ends once the repository call returns
            // normally.
            mutableLoading.value = Event(false)
        }
    }

    fun connectGoogleAccount(account: GoogleSignInAccount?, newCheckUsername: Boolean) {
        mutableLoading.value = Event(true)
        if (account != null) {

            val serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"

            // Sign in again silently with the scopes the account has already granted
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            for (scope in account.grantedScopes)
                builder.requestScopes(Scope(scope.scopeUri))
            // Asking for both an ID token and a server auth code makes the returned account carry
            // them for the backend.
            builder.requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId, false /* forceCodeForRefreshToken */)

            val googleSignInOptions = builder.build()
            val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
            // The result arrives later through GoogleSignInCallback, which receives this view
            // model and newCheckUsername; onGoogleSignIn ends the loading.
            googleSignInClient.silentSignIn().addOnCompleteListener(GoogleSignInCallback(newCheckUsername, this))

        } else {
            // postValue queues this update while loading uses value at once, so an observer can
            // see loading end before unauthorized arrives.
            mutableUnauthorized.postValue(Event(true))
            mutableLoading.value = Event(false)
        }
    }

    /** Loads the next campaign to subscribe to (the screen's buttons). */
    fun getCampaign() = fetchSubscribeCampaign()

    /**
     * Sends the subscribe action for the campaign the user came back from. The response tells the
     * screen whether it was counted, and carries the user's new balance.
     */
    suspend fun sendAction(body: MultipartBody) {
        // This does not launch its own coroutine and sets LiveData values directly, so callers
        // must run it on the main thread.
        when (val result = campaignRepository.sendAction(body)) {
            is ApiResult.Success -> {
                mutableActionResponse.value = Event(result.data)
                // The user comes from the action response, so the balance updates without a
                // separate getUserData call.
                mutableUser.value = Event(result.data.userDetails)
            }
            is ApiResult.Failure -> mutableErrorMessage.value = Event(result.exception.message.toString())
            else -> {}
        }
    }

    /** Loads the user's balance. */
    fun getUserData() {
        viewModelScope.launch {
            // Failures are dropped here; only a successful fetch updates user.
            authRepository.getUser().onSuccess { mutableUser.value = Event(it) }
        }
    }

    /**
     * Claims the coins of a watched rewarded ad (the server sets the amount), then has the screen
     * load the next ad.
     */
    fun getAddedAdVideoCoins(rewardAmount: Int) {
        viewModelScope.launch {
            // A null claim result skips the user update, but unitEvent still fires, so the screen
            // loads the next ad even when the claim fails.
            authRepository.claimAdBonus()?.let { mutableUser.value = Event(it) }
            mutableUnitEvent.value = Event(Unit)
        }
    }

    /**
     * The outcome of the silent sign-in: the account, or else the Google sign-in screen, or, when
     * the user has just come back from that screen, a sign-in that is still missing.
     */
    fun onGoogleSignIn(account: GoogleSignInAccount?, newCheckUsername: Boolean) {
        // Ends the loading that connectGoogleAccount started.
        mutableLoading.value = Event(false)
        when {
            account != null -> mutableGoogleAccount.value = Event(account)
            // When the user has just returned from the sign-in screen and still has no account,
            // unauthorized is raised instead of another request, so the screen is not reopened in
            // a loop.
            newCheckUsername -> mutableUnauthorized.value = Event(true)
            else -> mutableSignInRequest.value =
                Event(authRepository.getSignInRequest(GoogleSignInOptions.DEFAULT_SIGN_IN))
        }
    }
}
