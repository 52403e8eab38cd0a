package app.shared.core.data.repository

import android.app.PendingIntent
import android.content.Context
import app.data.Resource
import app.data.Result
import app.domain.usecase.BonusClaimUseCase
import app.domain.usecase.invoke
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.velnonor.sub4sub.data.remote.dto.response.User
import kotlinx.coroutines.flow.first

/**
 * The signed-in account of the subscribe and like screens: the Google account, the user's
 * profile and the coins of a watched rewarded ad.
 */
class AuthRepository(
    private val context: Context,
    private val profileRepository: ProfileRepository,
    private val bonusClaimUseCase: BonusClaimUseCase
) {

    /** The Google account signed in on this device, or null. */
    fun getAccount(): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    /** The Google sign-in screen, for a user whose silent sign-in failed. */
    fun getSignInRequest(options: GoogleSignInOptions): PendingIntent = PendingIntent.getActivity(
        context, SIGN_IN_REQUEST,
        GoogleSignIn.getClient(context, options).signInIntent, PendingIntent.FLAG_IMMUTABLE
    )

    suspend fun getUser(): Result<User> = profileRepository.fetchUserInfo()

    /** Claims the coins of a watched rewarded ad; the user with the new balance, or null. */
    suspend fun claimAdBonus(): User? =
        (bonusClaimUseCase(null, "ad").first { it !is Resource.Loading } as? Resource.Success)?.data

    companion object {
        const val SIGN_IN_REQUEST = 102
    }
}
