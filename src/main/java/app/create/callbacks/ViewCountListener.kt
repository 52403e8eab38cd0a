/*
 * Takes a picked view count and saves its picker index. It then asks the view model to recompute a
 * view campaign's cost with that count and the current duration.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.ViewPickerDialog
import com.velnonor.sub4sub.screens.create.CreateActivity

class ViewCountListener(
    private val activity: CreateActivity,
    private val dialog: ViewPickerDialog
) : BaseDialogFragment.ResultListener {


    override fun onSuccess() = Unit

    override fun onValuePicked(index: Int, value: String) {
        activity.viewsPickerIndex = index
        // Only the view quantity is set; like, subscribe and comment counts are zero. The duration
        // field must hold an integer.
        activity.viewModel.calculateAndPostCost(
            "view",
            viewQuantity = value.toInt(),
            likeQuantity = 0,
            subscribeQuantity = 0,
            commentQuantity = 0,
            duration = activity.binding.durationNumber.text.toString().toInt()
        )
        // The dialog closes only after the cost request has been issued.
        dialog.dismiss()

    }
}
