/*
 * Takes the comment count picked in a number-picker dialog and saves its index on the activity. It
 * then has the view model recompute a comment campaign's cost with that count and the current
 * duration, with like and subscribe counts set to zero.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.CommentNumberPickerDialog
import com.velnonor.sub4sub.screens.create.CreateActivity

class CommentCountListener(
    private val activity: CreateActivity,
    private val dialog: CommentNumberPickerDialog
) : BaseDialogFragment.ResultListener {


    override fun onSuccess() = Unit

    override fun onValuePicked(index: Int, value: String) {
        // The comment picker's position is kept in subsPickerIndexAlt.
        activity.subsPickerIndexAlt = index
        val viewModel = activity.viewModel
        // The value and the duration field text must both parse as integers, or toInt throws
        // before the dialog is dismissed.
        viewModel.calculateAndPostCost(
            "comment",
            value.toInt(),
            likeQuantity = 0,
            subscribeQuantity = 0,
            commentQuantity = value.toInt(),
            duration = activity.binding.durationNumber.text.toString().toInt()
        )
        dialog.dismiss()

    }
}
