/*
 * A (User?) -> Unit callback that copies the user's coin balance into the fragment's counter; a
 * null user throws NullPointerException.
 */
package app.pelvivo

import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment

class CoinsUserCallback(private val fragment: PelviVoFragment) : (User?) -> Unit {
    override fun invoke(user: User?) {
        fragment.apply {
            counter = user!!.billingProfile.coins
        }
    }
}
