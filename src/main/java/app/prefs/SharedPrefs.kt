/*
 * Wraps one SharedPreferences file behind many accessors. Most getters and setters funnel into a
 * small set of keyed reads and writes, so several names share one stored value. Reads go to the
 * preferences on every call and fall back to null, false or 0 when a key is missing. Each write
 * uses apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in the preference file "MY_SHARED_PREF": the session written on
 * sign-in, the server's application-config constants (read back with getString) and the user's
 * own flags. One instance is shared by every screen through the DI graph.
 */
class SharedPrefs(context: Context) {

    /**
     * The one handle every accessor uses. prefs and sharedPreferences below are the same object
     * under other names, exposed as plain fields for Java callers.
     */
    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val sharedPreferences: SharedPreferences = preferences

    /**
     * Returns null when the key is absent. The server's config constants are read through this, as
     * getAdVideoReward does.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun getValue(key: String): String? = getString(key)

    operator fun get(key: String): String? = getString(key)

    /** The signed-in user's id. */
    fun getString(): String? = getUserId()

    fun getUserId(): String? = preferences.getString(KEY_ACCOUNT_ID, null)

    /**
     * Renamed for the JVM because the property's default getter name, getUserId, is already taken
     * by the function above.
     */
    @get:JvmName("userIdValue")
    val userId: String?
        get() = getUserId()

    fun getAccountId(): String? = getUserId()

    /**
     * A user counts as signed in whenever any auth token is stored, whatever its value. The
     * account id is not checked.
     */
    fun isLoggedIn(): Boolean = preferences.getString(KEY_AUTH_TOKEN, null) != null

    /**
     * A null email removes the key, since putString with null acts as remove.
     */
    fun setReferEmail(email: String?) {
        preferences.edit().putString(KEY_REFER_EMAIL, email).apply()
    }

    fun saveValue(email: String?) = setReferEmail(email)

    /**
     * Reads and writes the same key as setReferEmail.
     */
    var customerName: String?
        get() = preferences.getString(KEY_REFER_EMAIL, null)
        set(value) = setReferEmail(value)

    fun isVip(): Boolean = preferences.getBoolean(KEY_VIP, false)

    fun setVip(vip: Boolean) {
        preferences.edit().putBoolean(KEY_VIP, vip).apply()
    }

    /**
     * Both accessors are renamed on the JVM because their default names, isVip and setVip, are
     * taken by the functions above.
     */
    @get:JvmName("isVipValue")
    @set:JvmName("setVipValue")
    var isVip: Boolean
        get() = isVip()
        set(value) = setVip(value)

    /**
     * isPremium, isPremiumUser, isSubscribed and isSubscriptionAvailable all report this same VIP
     * flag.
     */
    fun isPremium(): Boolean = isVip()

    fun isPremiumUser(): Boolean = isVip()

    fun isSubscribed(): Boolean = isVip()

    val isSubscriptionAvailable: Boolean
        get() = isVip()

    /** True for a regular user, who is offered the purchase rows instead of the VIP discount. */
    fun isEnabled(): Boolean = !isVip()

    /**
     * Only the setter is renamed. Its default name, setAdmobToken, is taken by the function below,
     * while the getter's default name is free.
     */
    @set:JvmName("admobTokenValue")
    var admobToken: String?
        get() = preferences.getString(KEY_ADMOB_TOKEN, null)
        set(value) = setAdmobToken(value)

    fun setAdmobToken(token: String?) {
        preferences.edit().putString(KEY_ADMOB_TOKEN, token).apply()
    }

    fun isAutoPlayEnabled(): Boolean = preferences.getBoolean(KEY_AUTO_PLAY, false)

    fun setAutoPlayEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_AUTO_PLAY, enabled).apply()
    }

    /**
     * The setter's default name, setAutoPlayEnabled, is taken by the function above. Getter and
     * setter can share one JVM name because their parameter lists differ.
     */
    @get:JvmName("autoPlayEnabledValue")
    @set:JvmName("autoPlayEnabledValue")
    var autoPlayEnabled: Boolean
        get() = isAutoPlayEnabled()
        set(value) = setAutoPlayEnabled(value)

    fun isAutoPlay(): Boolean = isAutoPlayEnabled()

    fun isAutoMode(): Boolean = isAutoPlayEnabled()

    fun setAutoPlay(enabled: Boolean) = setAutoPlayEnabled(enabled)

    fun setRewardsClaimed(enabled: Boolean) = setAutoPlayEnabled(enabled)

    /** Auto-play actions left today, as the server last sent them. */
    fun getAutoPlayCount(): Int = preferences.getInt(KEY_AUTO_PLAY_LIMIT, 0)

    /**
     * getAutoPlayBalance, getRemainingSeconds, getPlayCount and getPendingRewards all read the
     * auto-play limit count, which is 0 if it was never stored.
     */
    fun getAutoPlayBalance(): Int = getAutoPlayCount()

    fun getRemainingSeconds(): Int = getAutoPlayCount()

    fun getPlayCount(): Int = getAutoPlayCount()

    fun getPendingRewards(): Int = getAutoPlayCount()

    fun setRewardCampaignId(id: String?) {
        preferences.edit().putString(KEY_REWARD_CAMPAIGN_ID, id).apply()
    }

    fun setUserLikedOrSubscribed(done: Boolean) {
        preferences.edit().putBoolean(KEY_LIKED_OR_SUBSCRIBED, done).apply()
    }

    /**
     * Writes the same liked-or-subscribed flag.
     */
    fun setSubscribed(done: Boolean) = setUserLikedOrSubscribed(done)

    fun getVideoNotWatchedCount(): Int = preferences.getInt(KEY_VIDEO_NOT_WATCHED, 0)

    fun setVideoNotWatchedCount(count: Int) {
        preferences.edit().putInt(KEY_VIDEO_NOT_WATCHED, count).apply()
    }

    /**
     * Reads the not-watched count.
     */
    fun getTime(): Int = getVideoNotWatchedCount()

    fun setStartingTimestamp(time: Long) = setVideoNotWatchedCount(time.toInt())

    /**
     * After the browser's action: a successful one makes the earn tab load a new campaign (and the
     * account) when it starts again.
     */
    fun setLastActionSuccessful(success: Boolean) = setCampaignRequired(success)

    fun setCoins(coins: Int) {
        preferences.edit().putInt(KEY_COINS, coins).apply()
    }

    /**
     * Missing or non-whole text gives 0, because toIntOrNull accepts only whole numbers. For
     * example, "10" gives 10 while "10.5" gives 0.
     */
    fun getAdVideoReward(): Int = getString("ADMOB_VIDEO_AD_REWARD_COINS")?.toIntOrNull() ?: 0

    fun setCampaignRequired(required: Boolean) {
        preferences.edit().putBoolean(KEY_CAMPAIGN_REQUIRED, required).apply()
    }

    fun setStartHome(startHome: Boolean) {
        preferences.edit().putBoolean(KEY_START_HOME, startHome).apply()
    }

    /**
     * Writes the start-home flag.
     */
    fun setOnboardingCompleted(completed: Boolean) = setStartHome(completed)

    /** The values are read from the file on each call, so there is nothing to load. */
    fun load() {
    }

    /**
     * Key names inside the preference file. Their spelling must match what is already stored on
     * the device, or existing values read back as missing.
     */
    companion object {
        private const val KEY_ACCOUNT_ID = "_Google_Account_Id"
        private const val KEY_AUTH_TOKEN = "_auth_token_"
        private const val KEY_REFER_EMAIL = "_KeyReferEmail"
        private const val KEY_VIP = "_is_vip_"
        private const val KEY_ADMOB_TOKEN = "_admob_token_"
        private const val KEY_AUTO_PLAY = "_auto_play_enabled_"
        private const val KEY_AUTO_PLAY_LIMIT = "AUTO_PLAY_LIMIT"
        private const val KEY_REWARD_CAMPAIGN_ID = "_reward_campaign_Id"
        private const val KEY_LIKED_OR_SUBSCRIBED = "_user_liked_or_subscribed"
        private const val KEY_VIDEO_NOT_WATCHED = "_video_not_watched_"
        private const val KEY_COINS = "_coins_"
        private const val KEY_CAMPAIGN_REQUIRED = "_campaign_required"
        private const val KEY_START_HOME = "_Start_Home"
    }
}
