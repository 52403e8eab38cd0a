/*
 * Applies a number picker choice to the custom campaign screen; onSuccess is a no-op.
 */
package app.ui.campaign

import app.dialog.BaseDialogFragment
import app.dialog.TypeNumberPickerDialog
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity

/** The amount chosen in the number picker becomes the campaign's amount. */
class CampaignTypeListener(
    private val activity: CustomCampaignActivity,
    private val dialog: TypeNumberPickerDialog
) : BaseDialogFragment.ResultListener {

    override fun onSuccess() = Unit

    /**
     * The index and the shown value are set together so the button text matches the stored choice;
     * the dialog passed in is closed afterwards.
     */
    override fun onValuePicked(index: Int, value: String) {
        activity.index = index
        activity.binding.btnNumberPicker.text = value
        dialog.dismiss()
    }
}
