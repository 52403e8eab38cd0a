/*
 * Shows the user's billing-profile coin count in the main screen's coins text each time it is
 * invoked.
 */
package app.main.jobs

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.main.MainActivity

internal class CoinsTextUpdater(private val activity: MainActivity) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.binding.coinsText.text = user.billingProfile.coins.toString()
    }
}
