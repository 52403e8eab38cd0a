/*
 * Fills the main screen and its header from a User. It sets the coin count, email, name and a
 * Glide-loaded profile picture, and shows the crown only for VIP billing profiles.
 */
package app.main.jobs

import com.bumptech.glide.Glide
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.main.MainActivity
import android.view.View
import android.widget.ImageView

internal class UserProfileBinder(private val activity: MainActivity) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.binding.coinsText.text = user.billingProfile.coins.toString()
        activity.emailTextView?.text = user.email
        activity.nameTextView?.text = user.name
        // Header views are nullable and skipped when absent; Glide.with(activity) ties the image
        // load to the activity's lifecycle.
        activity.headerProfilePic?.let<ImageView, Unit> {
            Glide.with(activity).load(user.picture).into(it)
        }
        when (user.billingProfile.isVip) {
            false -> {
                // INVISIBLE keeps the crown's space for non-VIP users.
                activity.crownImage?.visibility = View.INVISIBLE
            }
            true -> {
                activity.crownImage?.visibility = View.VISIBLE
            }
        }
    }
}
