package com.velnonor.sub4sub.screens.splash

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.y_2
import app.data.Event
import app.repository.AuthRepositoryImpl
import app.repository.ProfileRepository
import app.splash.SilentSignInCompleteListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.velnonor.sub4sub.domain.entities.ActivityResult
import d7.d_2
import e7.f
import u3.i_2
import u3.o
import u3.p_2
import x3.m_2

/**
 * Holds the application context and the two repositories, and exposes the splash screen's
 * observable state.
 */
class SplashViewModel(application: Application, val authRepo: AuthRepositoryImpl, val profileRepo: ProfileRepository) : AndroidViewModel(application) {

    /**
     * The application context lives as long as the process, so holding it here does not keep a
     * screen alive.
     */
    @SuppressLint("StaticFieldLeak")
    val appContext: Context = application.applicationContext

    val defaultResult = y_2<Any>()

    private val signInStatusMutable = y_2<Boolean>()
    val signInStatus: y_2<Boolean> = signInStatusMutable

    private val referralLinkMutable = y_2<Event<String>>()
    val referralLink: y_2<Event<String>> = referralLinkMutable

    val signedInAccount =  y_2<GoogleSignInAccount>()

    private val updateRequiredMutable = y_2<Event<Unit>>()
    val updateRequired: y_2<Event<Unit>> = updateRequiredMutable

    val activityResult = y_2<Event<ActivityResult>>()
    val pendingResult = y_2<Event<Unit>>()
    val dynamicLinkResult = y_2<Event<GoogleSignInAccount?>>()

    /**
     * toInt() throws NumberFormatException if the stored version is not numeric. A stored "90"
     * raises the update event, while "89" or no value emits the saved account instead.
     */
    fun checkAppVersion() {
        val versionCode = appContext.getSharedPreferences(
           "MY_SHARED_PREF",
            Context.MODE_PRIVATE).getString("LATEST_VERSION", null)

        // A published version newer than 89 requires an update
        if (versionCode != null && 89 < versionCode.toInt())
            updateRequiredMutable.i(Event(Unit))
        else {
            val storage = p_2.a(appContext)
            signedInAccount.i(synchronized(storage) { storage.b })
        }
    }

    fun createReferralLink(account: GoogleSignInAccount?) {

        // Falls back to 500 coins when no bonus value is stored.
        val welcomeCoins = profileRepo.sharedPref.getString("WELCOME_BONUS_COINS") ?: "500"

        // Set dynamic Links parameters
        val linkBuilder = d_2.c().a()
        linkBuilder.c.putParcelable("link", Uri.parse("https://www.invite.example/join?referEmail=${account?.t}"))
        // The "domain" entry is only written for prefixes ending in .app.goo.gl or .page.link,
        // with the scheme stripped.
        if ("https://links.invite.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$".toRegex())
            || "https://links.invite.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$".toRegex())) {
            linkBuilder.b.putString("domain", "https://links.invite.example".replace("https://", ""))
        }
        linkBuilder.b.putString("domainUriPrefix", "https://links.invite.example")
        linkBuilder.c.putAll(d7.a_2().a)
        val iosParameters = Bundle()
        iosParameters.putString("ibi", "com.example.ios")
        linkBuilder.c.putAll(iosParameters)
        val socialMetaTagBuilder = d7.c_2()
        socialMetaTagBuilder.a.putString("st", "Sub4Sub Pro")
        socialMetaTagBuilder.a.putParcelable("si", Uri.parse("https://play-lh.googleusercontent.com/yi5ueneSRGxfEwSsm3IDsuCdQhfmGF2tPUbKUloElLy9EfQbjdUOlBJ9O8Gi5j1hEXiH=w2560-h1144-rw"))
        socialMetaTagBuilder.a.putString("sd", String.format("Join now and get +%s coins as a welcome bonus and many more!", welcomeCoins))
        linkBuilder.c.putAll(socialMetaTagBuilder.a)
        f.d(linkBuilder.b)
        val dynamicLink = d7.b_2(linkBuilder.b)

        // Add dynamic Links parameters: the long link, built from the prefix and parameters when not set directly
        val shortLinkBuilder = d_2.c().a()
        val linkParameters = dynamicLink.a
        f.d(linkParameters)
        var longLink = linkParameters.getParcelable<Uri>("dynamicLink")
        // Without a preset long link, one is built from the prefix's scheme, authority and path.
        // Each non-null parameter is appended as a query pair via toString(), so a=b becomes ?a=b
        // and null values are dropped.
        if (longLink == null) {
            val uriBuilder = Uri.Builder()
            val prefix = linkParameters.getString("domainUriPrefix")
            z3.n_2.i(prefix)
            val prefixUri = Uri.parse(prefix)
            uriBuilder.scheme(prefixUri.scheme)
            uriBuilder.authority(prefixUri.authority)
            uriBuilder.path(prefixUri.path)
            val parameters = linkParameters.getBundle("parameters")
            if (parameters != null) {
                for (key in parameters.keySet()) {
                    val value = parameters.get(key)
                    if (value != null) {
                        uriBuilder.appendQueryParameter(key, value.toString())
                    }
                }
            }
            longLink = uriBuilder.build()
        }
        shortLinkBuilder.b.putParcelable("dynamicLink", longLink)

        // This throws synchronously, before any request starts, so callers of createReferralLink
        // see the exception directly.
        if (shortLinkBuilder.b.getString("apiKey") == null) {
            throw IllegalArgumentException("Missing API key. Set with setApiKey().")
        }
        // Set short Link suffix
        shortLinkBuilder.b.putInt("suffix", 2)
        val dynamicLinks = shortLinkBuilder.a
        val shortLinkParameters = shortLinkBuilder.b
        f.d(shortLinkParameters)
        val shortLinkTask = dynamicLinks.a.c(1, f.c_2(shortLinkParameters))

        // The link is saved before the event fires. apply() updates the in-memory preferences at
        // once, so observers reading "_key_refer_link" already get the new value.
        shortLinkTask.c(z4.k_2.a) { result ->
            val shortLink: Uri? = (result as d7.f).o()
            val referLink = shortLink.toString()
            profileRepo.sharedPref.preferences.edit().putString("_key_refer_link", referLink).apply()
            dynamicLinkResult.i(Event(account))
        }
        // On failure only a toast is shown and dynamicLinkResult is never emitted.
        shortLinkTask.b(z4.k_2.a) {
            Toast.makeText(
                appContext,
                "Something went wrong, please restart the app.",
                Toast.LENGTH_LONG
            ).show()
        }
    }



    fun silentSignIn2(account: GoogleSignInAccount?, showLoading: Boolean) {

        // Status goes true first and drops back to false at once when there is no account, so
        // observers always see the attempt end.
        signInStatusMutable.j(true)
        if (account == null) {
            signInStatusMutable.j(false)
            return
        }

        // Default sign-in options extended with the account's granted scopes, an ID token and a server auth code
        val grantedScopes = HashSet<Scope>(account.z)
        val defaultOptions = GoogleSignInOptions.A
        z3.n_2.i(defaultOptions)
        val scopes = HashSet(defaultOptions.r)
        val serverClientId = defaultOptions.w
        val optionsAccount = defaultOptions.s
        val hostedDomain = defaultOptions.x
        val extensions = GoogleSignInOptions.J(defaultOptions.y)
        val logSessionId = defaultOptions.z
        for (scope in grantedScopes) {
            scopes.add(Scope(1, scope.r))
        }
        scopes.add(GoogleSignInOptions.B)
        z3.n_2.e("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        // Fails if the default options already carry a different server client id.
        z3.n_2.a("two different server client ids provided",
            serverClientId == null || serverClientId == "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        z3.n_2.e("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        if (scopes.contains(GoogleSignInOptions.E)) {
            val scope = GoogleSignInOptions.D
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // Scope C is added whenever there is no account in the options or the scope set is
        // non-empty.
        if (optionsAccount == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.C)
        }
        val gso = GoogleSignInOptions(3, ArrayList(scopes), optionsAccount, true, true, false,
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId)

        val mGoogleSignInClient = t3.a_2(appContext, gso)
        val apiClient = mGoogleSignInClient.h
        val clientContext = mGoogleSignInClient.a
        val clientOptions = mGoogleSignInClient.d as GoogleSignInOptions
        val signInUnavailable = mGoogleSignInClient.f() == 3
        val logger = o.a
        logger.a("silentSignIn()")
        logger.a("getEligibleSavedSignInResult()")
        z3.n_2.i(clientOptions)

        // Reuse the saved sign-in when its options cover the requested ones and it expires in more than 5 minutes
        val storage = p_2.a(clientContext)
        val savedOptions = synchronized(storage) { storage.c }
        val savedResult: t3.b_2? = if (savedOptions != null) {
            val savedAccount = savedOptions.s
            val requestedAccount = clientOptions.s
            // Reuse needs the same account and u false. If t is set, the saved options need t too
            // and an equal w. The saved scopes must include every requested scope.
            if (savedAccount == requestedAccount && !clientOptions.u
                && (!clientOptions.t || savedOptions.t && z3.l_2.a(clientOptions.w, savedOptions.w))
                && HashSet(ArrayList(savedOptions.r)).containsAll(HashSet(ArrayList(clientOptions.r)))) {
                val accountStorage = p_2.a(clientContext)
                val savedSignInAccount = synchronized(accountStorage) { accountStorage.b }
                if (savedSignInAccount != null && System.currentTimeMillis() / 1000L < savedSignInAccount.x - 300L) {
                    t3.b_2(savedSignInAccount, Status.u)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // A saved result or a failed result is delivered without a call. Only the last branch
        // queues a sign-in call on apiClient.
        val opr = if (savedResult != null) {
            logger.a("Eligible saved sign in result found")
            val result = m_2<t3.b_2>(apiClient)
            result.f(savedResult)
            y3.j_2(result)
        } else if (signInUnavailable) {
            val failedResult = t3.b_2(null, Status(4, null, null, null))
            val result = m_2<t3.b_2>(apiClient)
            result.f(failedResult)
            y3.j_2(result)
        } else {
            logger.a("trySilentSignIn()")
            val signInCall = i_2(apiClient, clientContext, clientOptions)
            apiClient.a(signInCall)
            y3.j_2(signInCall)
        }

        // Convert the pending result into a task
        val resultConverter = t3.a_2.k
        val completionSource = z4.j_2<GoogleSignInAccount>()
        opr.b(z3.c0_2(opr, completionSource, resultConverter))
        val task = completionSource.a
        // The listener gets the original account and the client, not the account produced by the
        // task.
        task.o(SilentSignInCompleteListener(showLoading, this, account, mGoogleSignInClient))
    }

}
