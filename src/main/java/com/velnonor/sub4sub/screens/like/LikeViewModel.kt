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
import app.shared.core.util.ApiResult
import app.shared.core.util.Event
import app.shared.core.data.repository.AuthRepository
import app.shared.core.data.repository.CampaignRepository
import app.shared.core.screens.like.GoogleSignInCallback

/**
 * Holds the like-campaign screen state; most outputs are one-shot Events so a screen that comes
 * back does not repeat them.
 */
class LikeViewModel(
    private val campaignRepository: CampaignRepository,
    private val authRepository: AuthRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * The application context lives as long as the process, so keeping it here ties no Activity to
     * this ViewModel.
     */
    @SuppressLint("StaticFieldLeak")
    private val context = getApplication<Application>().applicationContext

    private val _isLoading = MutableLiveData<Event<Boolean>>()
    val isLoading: LiveData<Event<Boolean>> = _isLoading

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    private val _signInRequired = MutableLiveData<Event<Unit>>()
    val signInRequired: LiveData<Event<Unit>> = _signInRequired

    private val _liked = MutableLiveData<Event<Boolean>>()
    val liked: LiveData<Event<Boolean>> = _liked

    private val _authRequired = MutableLiveData<Event<Unit>>()
    val authRequired: LiveData<Event<Unit>> = _authRequired

    private val _campaign = MutableLiveData<CampaignItem>()
    val campaign: LiveData<CampaignItem> = _campaign

    private val _googleAccount = MutableLiveData<Event<GoogleSignInAccount?>>()
    val googleAccount: LiveData<Event<GoogleSignInAccount?>> = _googleAccount

    private val _pendingSignIn = MutableLiveData<Event<Unit?>>()

    private val _actionResult = MutableLiveData<Event<CampaignActionResponse>>()
    val actionResult: LiveData<Event<CampaignActionResponse>> = _actionResult

    private val _user = MutableLiveData<Event<User>>()
    val user: LiveData<Event<User>> = _user

    init {
        // Starts as true before the first fetch answers; any error result turns it false.
        _liked.value = Event(true)
        fetchLikeCampaign()
    }

    fun fetchLikeCampaign() {
        _isLoading.value = Event(true)
        viewModelScope.launch {
            when (val result = campaignRepository.fetchCampaign("like")) {
                is ApiResult.Success -> {
                    _liked.value = Event(true)
                    _campaign.value = result.data!!
                }

                is ApiResult.Error -> {
                    _liked.value = Event(false)
                    // 401 asks the screen to re-authenticate; 404 only leaves liked false and
                    // shows no message.
                    when (result.code) {
                        401 -> {
                            _authRequired.value = Event(Unit)
                        }

                        404 -> {
                        }

                        else -> {
                            // A null exception message is shown as the text "null".
                            _errorMessage.value = Event(result.exception.message.toString())
                        }
                    }
                }
            }
            // Runs after either branch, so loading clears on success and on every error code.
            _isLoading.value = Event(false)
        }
    }

    /**
     * A null account means no Google sign-in and asks for auth; otherwise a silent sign-in is
     * started and its outcome goes to GoogleSignInCallback along with checkPermission.
     */
    fun connectGoogleAccount(googleSignInAccount: GoogleSignInAccount?, checkPermission: Boolean) {

        _isLoading.value = Event(true)
        if (googleSignInAccount != null) {
            val grantedScopes = googleSignInAccount.grantedScopes
            val autPermissionsId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
            val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            // Request again every scope the account has already granted
            for (scope in grantedScopes) {
                builder.requestScopes(Scope(scope.scopeUri))
            }

            // The server auth code and the ID token are both requested for the same client id.
            val googleSignInOptions = builder.requestServerAuthCode(autPermissionsId)
                .requestIdToken(autPermissionsId).build()

            val googleClient =
                GoogleSignIn.getClient(context, googleSignInOptions)
            val signIn = googleClient.silentSignIn()
            signIn.addOnCompleteListener(
                GoogleSignInCallback(checkPermission, this@LikeViewModel)
            )
        } else {
            _authRequired.postValue(Event(Unit))
        }
        // Cleared as soon as silent sign-in starts; the callback gets the outcome later.
        _isLoading.value = Event(false)
    }
}
