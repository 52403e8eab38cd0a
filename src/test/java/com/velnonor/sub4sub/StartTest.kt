/*
 * Launches the manifest's launcher activity with no one signed in and checks that the application
 * is MyApplication, the first screen is the splash activity on its first intro page, and the
 * sign-in button is visible.
 */
package com.velnonor.sub4sub

import android.view.View
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.screens.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import support.AppRunner
import support.Host

@RunWith(AppRunner::class)
class StartTest {
    @Test
    fun appStartsFromItsManifestOnTheFirstIntroPage() {
        val activity = Host.launch().get()
        // Idling runs what setup posted, so the first page is drawn before its texts are read.
        ShadowLooper.idleMainLooper()

        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertTrue(activity is SplashActivity)
        assertTrue(Host.texts(activity).contains(activity.getString(R.string.launcher1_text)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in).visibility)
    }
}
