/*
 * Takes a picked subscriber count and saves the picker index on the activity. It then has the view
 * model recompute a subscribe campaign's cost, using the activity's current duration.
 */
package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.SubscriberPickerDialog
import com.velnonor.sub4sub.screens.create.CreateActivity

class SubscribeCountListener(
    private val activity: CreateActivity,
    private val dialog: SubscriberPickerDialog
) : BaseDialogFragment.ResultListener {


    override fun onSuccess() = Unit

    override fun onValuePicked(index: Int, value: String) {
        activity.subsPickerIndex = index
        val viewModel = activity.viewModel
        // The picked value becomes both the subscribe and the view quantity, while likes and
        // comments are zero. For example, "20" gives 20 subscribes and 20 views.
        viewModel.calculateAndPostCost(
            "subscribe",
            subscribeQuantity = value.toInt(),
            viewQuantity = value.toInt(),
            likeQuantity = 0,
            commentQuantity = 0,
            duration = activity.binding.durationNumber.text.toString().toInt()
        )
        // Dismissal happens only after both values parse as integers.
        dialog.dismiss()

    }
}
