/*
 * Shows which invited user joined, with their picture loaded by Glide and the referral bonus read
 * from SharedPrefs; Collect is forwarded to a ButtonClickListener built with this fragment and
 * code 1, and cancel dismisses the fragment.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.velnonor.sub4sub.data.remote.dto.response.RecentListItem
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs

/**
 * Announces an invited user who joined and the referral bonus. Collect claims it; cancel closes the
 * dialog.
 */
class InviteSuccessDialog(val sharedPref: SharedPrefs, val item: RecentListItem) : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = TransparentDialog(requireContext(), R.layout.dialog_invite_success)

        val collectBtn = dialog.findViewById<TextView>(R.id.btn_collect)
        val details = dialog.findViewById<TextView>(R.id.text_details)
        val cancelBtn = dialog.findViewById<TextView>(R.id.btn_cancel)
        val coins = dialog.findViewById<TextView>(R.id.text_coins)
        val picture = dialog.findViewById<ImageView>(R.id.image_user_picture)

        // Name and picture both come through the nullable extra and joinedUser, so when no joined
        // user is present the text reads null joined Sub4Sub Pro.
        val name = item.extra?.joinedUser?.name

        com.bumptech.glide.Glide.get(requireContext()).requestManagerRetriever
            .get(requireContext())
            .load(item.extra?.joinedUser?.picture)
            .into(picture)

        details.text = "$name joined Sub4Sub Pro"
        coins.text = "+${sharedPref.getValue("REFER_BONUS_COINS")} Coins"

        // A new ButtonClickListener is created on every click and handed the tapped view.
        collectBtn.setOnClickListener {
            ButtonClickListener(this, 1).onClick(it)
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

        return dialog
    }
}
