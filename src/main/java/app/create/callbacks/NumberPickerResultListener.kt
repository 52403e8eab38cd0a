/*
 * Handles the duration picker. Picking a duration recomputes the campaign cost for the activity's
 * current source, while the success action opens the premium screen.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.NumberPickerDialog
import app.ui.openActivity
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.velnonor.sub4sub.screens.premium.PremiumActivity

class NumberPickerResultListener(
    private val activity: CreateActivity,
    private val dialog: NumberPickerDialog
) : BaseDialogFragment.ResultListener {
    /**
     * Success does not dismiss the dialog; it only opens PremiumActivity.
     */
    override fun onSuccess() {
        activity.openActivity(PremiumActivity::class.java)
    }

    override fun onValuePicked(index: Int, value: String) {
        activity.durationPickerIndex = index
        // Unlike the single-type listeners, this one reads all four counts again from the text
        // fields, so each field must hold a valid integer. For example, fields 100, 0, 0, 0 with
        // value "60" recompute with duration 60.
        activity.viewModel.calculateAndPostCost(
            activity.source,
            viewQuantity = activity.binding.viewNumber.text.toString().toInt(),
            likeQuantity = activity.binding.likeNumber.text.toString().toInt(),
            subscribeQuantity = activity.binding.subsNumber.text.toString().toInt(),
            commentQuantity = activity.binding.commentNumber.text.toString().toInt(),
            duration = value.toInt()
        )
        dialog.dismiss()

    }


}
