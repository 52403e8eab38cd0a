package app.ui.campaign

import app.dialog.BaseDialogFragment
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/** Leaving the policy dialog leaves the screen: the chosen video can't be promoted. */
class ErrorDialogListener(private val activity: CustomCampaignActivity) : BaseDialogFragment.DismissListener {
    override fun onDismissed() {
        activity.finish()
    }
}
