/*
 * Handles the answer to a message dialog about one campaign item. It keeps the fragment and the
 * item together so that the chosen item reaches the fragment's view model.
 */
package app.campaign.handlers

import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.dialog.BaseDialogFragment
import app.dialog.MessageDialogFragment

class CampaignRecreateDialogListener(
    @JvmField val fragment: CampaignFragment,
    @JvmField val item: CampaignItem
) : BaseDialogFragment.OfferActionListener {
    /**
     * Accepting (OK) recreates the campaign; declining (Cancel) only dismisses the dialog.
     */
    override fun onOfferAccepted(dialog: MessageDialogFragment) {
        // The recreate request is sent before the dialog is dismissed.
        fragment.viewModel.recreateCampaign(item)
        dialog.dismiss()
    }

    override fun onOfferDeclined(dialog: MessageDialogFragment) {
        dialog.dismiss()
    }
}
