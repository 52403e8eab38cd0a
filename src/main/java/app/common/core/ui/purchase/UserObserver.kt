/*
 * Rewrites the subscription screen's toolbar subtitle whenever the observed user changes, so the
 * coin count follows the latest value.
 */
package app.common.core.ui.purchase

import androidx.lifecycle.Observer
import com.google.android.material.appbar.MaterialToolbar
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.model.User
import com.velnonor.sub4sub.data.model.coins
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity
import java.util.Locale

/** Shows the user's coin balance under the VIP store's title. */
class UserObserver(private val activity: SubscriptionPurchaseActivity) : Observer<User> {
    override fun onChanged(value: User) {
        // Formatted with the device locale's digit grouping, e.g. 12345 coins shows as "12,345
        // Coins" in English.
        activity.findViewById<MaterialToolbar>(R.id.topAppBar).subtitle =
            String.format(Locale.getDefault(), "%,d Coins", value.coins)
    }
}
