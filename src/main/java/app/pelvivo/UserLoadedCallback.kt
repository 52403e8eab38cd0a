/*
 * Handles a loaded user for PelviVoFragment. A null user is ignored. Otherwise, if isReady is set,
 * pending rewards are marked claimed and isReady is reset, and the auto-play toggle and label are
 * refreshed from preferences.
 */
package app.pelvivo

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment

class UserLoadedCallback(private val fragment: PelviVoFragment) : (User?) -> Unit {
    override fun invoke(it: User?) = with(fragment) {
        if (it == null) return@with
        sharedPref.let { pref ->
            if (isReady) {
                // With 3 pending rewards the claimed flag is set; with 0 it is left alone, but
                // isReady is still reset.
                if (pref.getPendingRewards() > 0) {
                    pref.setRewardsClaimed(true)
                }
                isReady = false
            }
            updateAutoPlayToggle(pref.isAutoPlayEnabled())
            updateAutoPlayLabel()
        }
    }

}
