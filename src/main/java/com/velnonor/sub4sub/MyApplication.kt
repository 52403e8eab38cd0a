/*
 * On app start, this sets up Audience Network ads, subscribes the device to push topics and
 * records whether the cookie manager can be obtained. The companion holds app-wide campaign lists
 * and that cookie result for other code to read.
 */
package com.velnonor.sub4sub

import android.webkit.CookieManager
import app.di.BaseHiltApplication
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.messaging.FirebaseMessaging
import com.tubeforces.sub4sub.R
import defaults.CampaignDefaults
import java.util.TimeZone
import text.ZoneCodes

class MyApplication: BaseHiltApplication() {
    override fun onCreate() {
        super.onCreate()
        // runCatching turns a throw from getInstance into a failed Result instead of crashing
        // startup, so readers can tell that case apart from a plain false.
        cookieSupport = runCatching {
            CookieManager.getInstance() != null
        }
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE)
        // toBoolean is true only for "true" in any letter case, so any other resource text leaves
        // test mode off.
        AdSettings.setTestMode(getString(R.string.label_test_mode).toBoolean())
        AudienceNetworkAds.initialize(this)

        //register to topics
        FirebaseMessaging.getInstance().subscribeToTopic("general")
        FirebaseMessaging.getInstance().subscribeToTopic("offer")
        ZoneCodes.topicFor(TimeZone.getDefault().id).let {
            FirebaseMessaging.getInstance().subscribeToTopic(it)
        }
    }

    companion object{
        var campaigns = CampaignDefaults.list
        var defaultCampaigns = campaigns
        /** The main screen's names for [campaigns] (in-app) and [defaultCampaigns] (subscriptions). */
        var inAppProductList by ::campaigns
        var subscriptionProductList by ::defaultCampaigns
        @JvmField
        var cookieSupport: Result<Boolean> = Result.success(true)
    }
}
