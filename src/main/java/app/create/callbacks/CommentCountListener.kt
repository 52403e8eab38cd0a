package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.CommentNumberPickerDialog
import com.velnonor.sub4sub.screens.create.CreateActivity

class CommentCountListener(
    private val activity: CreateActivity,
    private val dialog: CommentNumberPickerDialog
) : BaseDialogFragment.ResultListener {


    override fun onSuccess() = Unit

    override fun onError(purchaseIndex: Int, value: String) {
        activity.subsPickerIndexAlt = purchaseIndex
        val viewModel = activity.viewModel
        viewModel.calculateAndPostCost(
            "comment",
            value.toInt(),
            likeCount = 0,
            subscribeCount = 0,
            commentCount = value.toInt(),
            durationCount = activity.binding.durationNumber.text.toString().toInt()
        )
        dialog.dismiss()

    }
}
