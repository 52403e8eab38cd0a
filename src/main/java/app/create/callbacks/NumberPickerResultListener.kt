package app.create.callbacks

import app.dialog.BaseDialogFragment
import app.dialog.NumberPickerDialog
import app.ui.startActivityInNewTask
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.velnonor.sub4sub.screens.premium.PremiumActivity

class NumberPickerResultListener(
    private val activity: CreateActivity,
    private val dialog: NumberPickerDialog
) : BaseDialogFragment.ResultListener {
    override fun onSuccess() {
        activity.startActivityInNewTask(PremiumActivity::class.java)
    }

    override fun onError(purchaseIndex: Int, value: String) {
        activity.durationPickerIndex = purchaseIndex
        activity.viewModel.calculateAndPostCost(
            activity.source,
            viewCount = activity.binding.viewNumber.text.toString().toInt(),
            likeCount = activity.binding.likeNumber.text.toString().toInt(),
            subscribeCount = activity.binding.subsNumber.text.toString().toInt(),
            commentCount = activity.binding.commentNumber.text.toString().toInt(),
            durationCount = value.toInt()
        )
        dialog.dismiss()

    }


}
