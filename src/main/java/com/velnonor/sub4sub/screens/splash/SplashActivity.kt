/*
 * Runs the app's first screen: a five-page intro pager with a get-started path, and a Google
 * sign-in panel that onStart brings to the front on each start. User actions become view model
 * calls or LiveData events, and the observers registered in onCreate turn them back into screen
 * actions, such as launching the sign-in intent or showing a snackbar. Outside activities report
 * back through onActivityResult, using request code 201 for the store page and 1001 for sign-in.
 * The intro ends in checkNotificationPermission, which marks onboarding done and opens the main
 * screen, sometimes after a permission prompt.
 */
package com.velnonor.sub4sub.screens.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.velnonor.sub4sub.domain.entities.ActivityResult
import com.velnonor.sub4sub.domain.entities.SplashItem
import com.tubeforces.sub4sub.R
import app.ui.binding.ActivitySplashBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.BaseDialogFragment
import app.dialog.LanguageDialog
import app.dialog.UpdateAppDialog
import app.data.Event
import app.data.EventObserver
import javax.inject.Inject
import listeners.DynamicLinkFailureListener
import app.ui.openMain
import app.prefs.SharedPrefs
import app.splash.ActivityResultHandler
import app.splash.AppConfigLauncher
import splash.BaseSplashActivity
import app.splash.DeepLinkHandler
import app.splash.IntroFinishedCallback
import app.splash.LoadingStateHandler
import app.splash.OnboardingPageListener
import app.splash.ShowForceUpdateDialog
import app.splash.ShowMessageSnackbar
import app.splash.SignInAccountHandler
import app.splash.SplashAdapter
import app.splash.VersionCheckHandler
import app.analytics.AnalyticsUtil

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseSplashActivity(), View.OnClickListener,
    BaseDialogFragment.UpdateListener {

    /**
     * Filled in onCreate with the five intro texts; reading it before onCreate throws, since it is
     * lateinit.
     */
    lateinit var items: ArrayList<SplashItem>
    /**
     * Set in onCreate and read by onStart and onDestroy, which the lifecycle always runs after
     * onCreate.
     */
    lateinit var binding: ActivitySplashBinding

    @Inject
    lateinit var splashAdapter: SplashAdapter

    @Inject
    lateinit var sharedPref: SharedPrefs

    @Inject
    lateinit var analyticsUtil: AnalyticsUtil

    /**
     * Scoped to this activity, so the same view model, with its LiveData, survives a configuration
     * change.
     */
    val viewModel by viewModels<SplashViewModel>()

    /**
     * The callback ignores the granted flag and opens main: notifications are optional, and
     * asking again after a refusal would be answered "denied" at once, over and over.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            sharedPref.setOnboardingCompleted(true)
            openMain(this)
        }

    companion object {
        @SuppressLint("InlinedApi")
        fun checkNotificationPermission(splashActivity: SplashActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(splashActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    splashActivity.sharedPref.setOnboardingCompleted(true)
                    openMain(splashActivity)
                }else if (splashActivity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    splashActivity.sharedPref.setOnboardingCompleted(true)
                    openMain(splashActivity)
                } else {
                    splashActivity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                splashActivity.sharedPref.setOnboardingCompleted(true)
                openMain(splashActivity)
            }
        }
    }
    /**
     * Declining the update ends the splash activity as well as the dialog, so the user cannot go
     * on past it.
     */
    override fun onUpdateCancelled(updateAppDialog: UpdateAppDialog) {
        updateAppDialog.dismiss()
        finish()
    }
    override fun onUpdateConfirmed(updateAppDialog: UpdateAppDialog) {
        // Tries the store link first (play_store_intent plus the package name). If no app can open
        // it, the share_link format with the package name is used instead. Both use request 201,
        // so returning always re-checks the version.
        try {
            val uri: Uri = Uri.parse(getString(R.string.play_store_intent) + packageName)
            startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 201)
        } catch (e: ActivityNotFoundException) {
            val uri: Uri =
                Uri.parse(getString(R.string.share_link).format(packageName))
            startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 201)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            201 -> {
                // Back from the store, the version is checked again and the sign-in status is set
                // back to false.
                viewModel.checkAppVersion()
                viewModel.signInStatusMutable.value = false
            }
            1001 -> {
                try {
                    // getResult throws ApiException when sign-in fails or is cancelled, so only a
                    // real account reaches silentSignIn.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                    viewModel.silentSignIn(account, true)
                } catch (e: ApiException) {
                    Log.d("SplashViewModel", "Google sign in error. Please try again ${e.message}")
                    // The error text goes out through referralLinkMutable, which onCreate observes
                    // with ShowMessageSnackbar, and the status then drops to false.
                    viewModel.referralLinkMutable.value =
                        Event(
                            "Google sign in error. Please try again."
                        )
                    viewModel.signInStatusMutable.value = false
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.btn_sign_in ->{
                analyticsUtil.trackEvent("Sign_in_Splash")
                val serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
                // Asks for both an ID token and a server auth code for the same client id.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .requestServerAuthCode(serverClientId)
                    .build()
                val signInIntent = GoogleSignIn.getClient(viewModel.appContext, options).signInIntent
                // The intent is not started here. It is posted as an event to activityResult,
                // which ActivityResultHandler observes, and its result comes back under code 1001.
                // postValue delivers it later on the main thread.
                viewModel.activityResult.postValue(Event(ActivityResult(signInIntent, 1001)))
            }
            R.id.btnGetStarted ->{
                analyticsUtil.trackEvent("Get_Started_Splash")
                val languageFragment = LanguageDialog()
                languageFragment.listener = IntroFinishedCallback(this)
                languageFragment.show(this@SplashActivity.supportFragmentManager, "LanguagePickerFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView so the inflated views pick up this theme.
        setTheme(R.style.Theme_Sub4SubPro)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // API 30 and up hides the status bar through the insets controller; older versions fall
        // back to the deprecated fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        supportActionBar?.hide()

        items = arrayListOf(
            SplashItem(getString(R.string.launcher1_text)),
            SplashItem(getString(R.string.launcher2_text)),
            SplashItem(getString(R.string.launcher3_text)),
            SplashItem(getString(R.string.launcher4_text)),
            SplashItem(getString(R.string.launcher5_text)),
        )
        // The list is given to the adapter before the adapter is attached to the pager.
        splashAdapter.mSplashList = items
        splashAdapter.notifyDataSetChanged()
        binding.contentSplash.viewPager.adapter = splashAdapter
        // The empty tab callback gives the tabs no text, so each tab is just one dot per page.
        TabLayoutMediator(
            binding.contentSplash.dotIndicator,
            binding.contentSplash.viewPager
        ) { _, _ ->
        }.attach()
        binding.contentSplash.btnGetStarted.setOnClickListener(this)

        binding.contentAuth.btnSignIn.setOnClickListener(this)

        binding.contentSplash.btnSkip.setOnClickListener {
            // Skip passes the get-started button so that onClick's id check takes that branch.
            onClick(binding.contentSplash.btnGetStarted)
        }
        binding.contentSplash.btnNext.setOnClickListener {
            binding.contentSplash.viewPager.currentItem += 1
        }

        binding.contentSplash.viewPager.registerOnPageChangeCallback(OnboardingPageListener(this))

        // Each observer is bound to this activity, so it gets values only while the activity is
        // started and is removed on destroy. Only signedInAccount and signInStatus are observed
        // without the EventObserver wrapper.
        viewModel.activityResult.observe(this, EventObserver(ActivityResultHandler(this)))
        viewModel.signedInAccount.observe(this, SignInAccountHandler(this))

        viewModel.updateRequired.observe(this, EventObserver(ShowForceUpdateDialog(this)))
        viewModel.referralLink.observe(this, EventObserver(ShowMessageSnackbar(this)))
        viewModel.signInStatus.observe(this, LoadingStateHandler(this))
        viewModel.dynamicLinkResult.observe(this, EventObserver(AppConfigLauncher(this)))
        viewModel.pendingResult.observe(this, EventObserver(VersionCheckHandler(this)))

    }
    override fun onDestroy() {
        super.onDestroy()
        // Removes the click listeners that point at this activity.
        binding.contentSplash.btnGetStarted.setOnClickListener(null)
        binding.contentAuth.btnSignIn.setOnClickListener(null)
    }

    override fun onStart() {
        // onStart runs on each return to the foreground, so every step below runs again each time,
        // not only at first launch.
        super.onStart()
        sharedPref.customerName = null
        // The listeners are bound to the activity, so the Tasks API drops them when the activity
        // stops. Success goes to DeepLinkHandler and failure to DynamicLinkFailureListener.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this, DeepLinkHandler(this))
            .addOnFailureListener(
                this,
                DynamicLinkFailureListener()
            )
        sharedPref.preferences.edit().putBoolean("SHOW_BANNER_ADS", true).apply()
        // Resets the screen to the sign-in panel and hides the continue panel, whatever was
        // showing before.
        binding.contentAuth.containerAuth.visibility = View.VISIBLE
        binding.contentSplash.containerContinue.visibility = View.GONE
        // LoadingStateHandler observes this value; the store-return and sign-in-error paths set it
        // back to false.
        viewModel.signInStatusMutable.value = true
    }

}
