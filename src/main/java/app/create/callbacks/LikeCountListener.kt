/*
 * Takes a picked like count and saves the picker index on the activity. It then asks the view
 * model to recompute the cost for a like campaign, reading the duration from the activity's field.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.LikeNumberPickerDialog
import com.velnonor.sub4sub.screens.create.CreateActivity

class LikeCountListener(
    private val activity: CreateActivity,
    private val dialog: LikeNumberPickerDialog
) : BaseDialogFragment.ResultListener {


    override fun onSuccess() = Unit

    override fun onValuePicked(index: Int, value: String) {
        activity.likePickerIndex = index
        val viewModel = activity.viewModel
        // The picked value is sent as both the like and the view quantity; subscribe and comment
        // counts are zero. For example, "50" gives 50 likes and 50 views.
        viewModel.calculateAndPostCost(
            "like",
            likeQuantity = value.toInt(),
            viewQuantity = value.toInt(),
            subscribeQuantity = 0,
            commentQuantity = 0,
            duration = activity.binding.durationNumber.text.toString().toInt()
        )
        // Dismissal happens only after both toInt calls succeed.
        dialog.dismiss()

    }
}
