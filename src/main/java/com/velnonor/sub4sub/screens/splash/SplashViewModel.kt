/*
 * Decides what the splash screen does next and prepares the user's referral link and Google
 * session, reporting each outcome through LiveData fields that observers watch. checkAppVersion
 * compares a cached latest version with 89 and either raises updateRequired or publishes the last
 * signed-in account. createReferralLink turns an account into a short dynamic link, saves it in
 * preferences and signals dynamicLinkResult. silentSignIn rebuilds sign-in options from an account
 * and hands the result to SilentSignInCompleteListener.
 */
package com.velnonor.sub4sub.screens.splash

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.Event
import app.repository.AuthRepositoryImpl
import app.repository.ProfileRepository
import app.splash.SilentSignInCompleteListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.velnonor.sub4sub.domain.entities.ActivityResult

class SplashViewModel(application: Application, val authRepo: AuthRepositoryImpl, val profileRepo: ProfileRepository) : AndroidViewModel(application) {

    /**
     * The context is the Application's, which lasts for the whole process, so the lint warning
     * about a static context is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    val appContext: Context = application.applicationContext

    val defaultResult = MutableLiveData<Any>()

    val signInStatusMutable = MutableLiveData<Boolean>()
    /**
     * The public name points to the same mutable object, so observers could also set values
     * through it.
     */
    val signInStatus: MutableLiveData<Boolean> = signInStatusMutable

    val referralLinkMutable = MutableLiveData<Event<String>>()
    val referralLink: MutableLiveData<Event<String>> = referralLinkMutable

    val signedInAccount =  MutableLiveData<GoogleSignInAccount?>()

    val updateRequiredMutable = MutableLiveData<Event<Unit>>()
    val updateRequired: MutableLiveData<Event<Unit>> = updateRequiredMutable

    val activityResult = MutableLiveData<Event<ActivityResult>>()
    val pendingResult = MutableLiveData<Event<Unit>>()
    val dynamicLinkResult = MutableLiveData<Event<GoogleSignInAccount?>>()

    fun checkAppVersion() {
        // A stored value that is not a whole number makes toInt throw. For example, "90" raises
        // the update event, while "89" or a missing value leads to the account lookup.
        val versionCode = appContext.getSharedPreferences(
           "MY_SHARED_PREF",
            Context.MODE_PRIVATE).getString("LATEST_VERSION", null)

        // A published version newer than 89 requires an update
        if (versionCode != null && 89 < versionCode.toInt())
            updateRequiredMutable.setValue(Event(Unit))
        else {
            // The value is null when no account is cached on the device.
            signedInAccount.setValue(GoogleSignIn.getLastSignedInAccount(appContext))
        }
    }

    fun createReferralLink(account: GoogleSignInAccount?) {

        // Falls back to "500" when no bonus is stored, and the value only fills the link's
        // description text.
        val welcomeCoins = profileRepo.sharedPref.getString("WELCOME_BONUS_COINS") ?: "500"

        // Set dynamic Links parameters
        val linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse("https://www.invite.example/join?referEmail=${account?.email}"))
            .setDomainUriPrefix("https://links.invite.example")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .setIosParameters(DynamicLink.IosParameters.Builder("com.example.ios").build())
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle("Sub4Sub Pro")
                    .setImageUrl(Uri.parse("https://play-lh.googleusercontent.com/yi5ueneSRGxfEwSsm3IDsuCdQhfmGF2tPUbKUloElLy9EfQbjdUOlBJ9O8Gi5j1hEXiH=w2560-h1144-rw"))
                    .setDescription(String.format("Join now and get +%s coins as a welcome bonus and many more!", welcomeCoins))
                    .build()
            )
        // The long link is assembled on the device from the prefix and parameters, with no network
        // call.
        val dynamicLink = linkBuilder.buildDynamicLink()

        // Add dynamic Links parameters: the long link built from the prefix and parameters above
        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(dynamicLink.uri)
            // Set short Link suffix
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)

        // The listener runs on the main thread, which is why setValue is allowed here.
        shortLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
            val shortLink: Uri? = result.shortLink
            // If shortLink is null, toString gives the text "null", and that text is what gets
            // saved.
            val referLink = shortLink.toString()
            // apply writes the preference asynchronously.
            profileRepo.sharedPref.preferences.edit().putString("_key_refer_link", referLink).apply()
            // The event carries the account, not the link, so observers must read the link from
            // "_key_refer_link".
            dynamicLinkResult.setValue(Event(account))
        }
        // On failure only a toast is shown, and dynamicLinkResult is never set.
        shortLinkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
            Toast.makeText(
                appContext,
                "Something went wrong, please restart the app.",
                Toast.LENGTH_LONG
            ).show()
        }
    }



    fun silentSignIn(account: GoogleSignInAccount?, showLoading: Boolean) {

        // postValue only keeps the last pending value, so with a null account observers may only
        // ever see false.
        signInStatusMutable.postValue(true)
        if (account == null) {
            signInStatusMutable.postValue(false)
            return
        }

        // Default sign-in options extended with the account's granted scopes, an ID token and a server auth code
        val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Copying every granted scope makes the new client ask for at least the access the account
        // already has.
        for (scope in account.grantedScopes) {
            optionsBuilder.requestScopes(scope)
        }
        val gso = optionsBuilder
            .requestEmail()
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .build()

        // A saved sign-in that is still valid comes back at once; otherwise the client signs in
        // again without asking the user.
        val mGoogleSignInClient = GoogleSignIn.getClient(appContext, gso)
        val task = mGoogleSignInClient.silentSignIn()
        task.addOnCompleteListener(SilentSignInCompleteListener(showLoading, this, account, mGoogleSignInClient))
    }

}
