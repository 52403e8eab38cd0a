/*
 * Builds the invite dialog on a TransparentDialog with the invite layout, writes the referral
 * bonus from SharedPrefs into its label, and gives each of its four buttons its own listener
 * object built from this fragment and an integer code.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs
import app.clicklisteners.MultiActionClickListener
import app.clicklisteners.ScreenClickListener

/**
 * Invite prompt showing the referral bonus. WhatsApp, Messenger and the other-apps button share the
 * stored referral link (_key_refer_link); cancel dismisses the dialog.
 */
class InviteDialog(val sharedPref: SharedPrefs) : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = TransparentDialog(requireContext(), R.layout.dialog_invite)

        val text = dialog.findViewById<TextView>(R.id.text_bonus)
        val cancelBtn = dialog.findViewById<MaterialCardView>(R.id.btn_cancel)
        val messengerBtn = dialog.findViewById<LinearLayout>(R.id.btn_messenger)
        val whatsappBtn = dialog.findViewById<LinearLayout>(R.id.btn_whatsapp)
        val otherBtn = dialog.findViewById<LinearLayout>(R.id.btn_other)

        // Reads REFER_BONUS_COINS when the dialog is created and prefixes a plus sign, so a stored
        // 50 shows as +50; a later change to the pref only shows once the dialog is rebuilt.
        text.text = "+${sharedPref.getValue("REFER_BONUS_COINS")}"

        cancelBtn.setOnClickListener(ViewClickDispatcher(this, 1))

        messengerBtn.setOnClickListener(ScreenClickListener(2, this))

        whatsappBtn.setOnClickListener(WhatsappClickListener(0, this))

        otherBtn.setOnClickListener(MultiActionClickListener(this, 3))

        return dialog
    }
}
