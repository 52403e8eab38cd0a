/*
 * Callback applied to user updates, storing coins and refreshing the auto-play toggle; null users
 * are ignored.
 */
package app.view.flow

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.view.ViewFragment

class UserCallback(private val fragment: ViewFragment) : (User?) -> Unit {
    override fun invoke(user: User?) {
        if (user != null) {
            fragment.userCoins = user.billingProfile.coins
            // While isInitialized is true, a positive play count turns auto-play on; the flag is
            // then cleared so this runs once.
            if (fragment.isInitialized) {
                if (fragment.sharedPref.getPlayCount() > 0) {
                    fragment.sharedPref.setAutoPlay(true)
                }
                fragment.isInitialized = false
            }
            fragment.updateToggleIcon(fragment.sharedPref.isAutoPlay())
            fragment.updateAutoPlayLabel()
        }
    }
}
