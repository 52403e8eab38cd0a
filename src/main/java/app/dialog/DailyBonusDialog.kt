/*
 * Shows the daily bonus coin amount, chosen by VIP status from prefs. The collect button is routed
 * to MultiActionClickListener and the cancel button goes through DialogDismissClickListener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.clicklisteners.MultiActionClickListener
import com.tubeforces.sub4sub.R
import app.prefs.SharedPrefs

class DailyBonusDialog(
    private val sharedPref: SharedPrefs,
) : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = TransparentDialog(requireContext(), R.layout.dialog_daily_bonus)
        val collectButton = dialog.findViewById<TextView>(R.id.btn_collect)
        val bonusText = dialog.findViewById<TextView>(R.id.text_bonus)
        val cancelButton = dialog.findViewById<TextView>(R.id.btn_cancel)


        // VIP users see VIP_DAILY_BONUS_COINS and others see REGULAR_DAILY_BONUS_COINS. Unset keys
        // fall back to 500 and 200, so a regular user with no setting sees "+200".
        bonusText.text = "+${if(sharedPref.isVip()){
            sharedPref.getString("VIP_DAILY_BONUS_COINS")?.toInt() ?: 500
        }else{
            sharedPref.getString("REGULAR_DAILY_BONUS_COINS")?.toInt() ?: 200
        }}"


        collectButton.setOnClickListener(
            MultiActionClickListener(
                this@DailyBonusDialog,
                2,
            )
        )
        cancelButton.setOnClickListener(
            DialogDismissClickListener(
                dialog,
                0
            )
        )

        return dialog
    }
}
