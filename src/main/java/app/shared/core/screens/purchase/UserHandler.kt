/*
 * Formats the balance with the device locale's grouping, so 12345 coins shows as "12,345 Coins" in
 * US English. It is called as an observer and also directly by PurchaseResultHandler after a
 * purchase is credited.
 */
package app.shared.core.screens.purchase

import androidx.lifecycle.Observer
import com.velnonor.sub4sub.data.model.User
import com.velnonor.sub4sub.data.model.coins
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity
import java.util.Locale

/** Shows the user's coin balance under the store's title. */
class UserHandler(private val activity: ProductPurchaseActivity) : Observer<User> {
    override fun onChanged(value: User) {
        activity.binding.topAppBar.subtitle =
            String.format(Locale.getDefault(), "%,d Coins", value.coins)
    }
}
