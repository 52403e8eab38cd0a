/*
 * Stores the loaded user on the activity and writes the coin balance into the toolbar. When the
 * campaign limit is zero or below, it also shows the warning layout and hides the create button.
 */
package app.create.callbacks

import android.view.View
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.create.CreateActivity

class UserLoadedHandler(private val activity: CreateActivity) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.user = user
        // No branch restores these views for a positive limit, so they keep whatever visibility
        // they already have.
        if (user.billingProfile.campaignLimit <= 0) {
            activity.binding?.warningContent?.warningLayout?.visibility = View.VISIBLE
            activity.binding.createButton.visibility = View.GONE
        }
        activity.binding?.toolbarContent?.coinsText?.text =
            user.billingProfile.coins.toString()

    }
}
