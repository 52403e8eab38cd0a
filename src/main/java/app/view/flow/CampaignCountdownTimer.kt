package app.view.flow

import android.os.CountDownTimer
import app.data.Resource
import com.velnonor.sub4sub.domain.entities.CampaignData
import com.velnonor.sub4sub.screens.view.ViewViewModel

/**
 * A [CountDownTimer] that publishes the remaining seconds on each tick and,
 * when it finishes, submits the current campaign through the ViewModel.
 */
class CampaignCountdownTimer(
    private val viewModel: ViewViewModel,
    private val totalMillis: Long,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        // With a total of zero or less, finishing does nothing. Otherwise the count is zeroed and
        // the loaded campaign, if any, is submitted.
        if (totalMillis > 0L) {
            viewModel.secondsLeft.value = 0L
            val campaignData: CampaignData = viewModel.campaignStateLive.value.data
                ?: return
            viewModel.submitCampaignAction(campaignData, false)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        try {
            // Integer division truncates, so 4999 ms left publishes 4. The timer ticks every 1000
            // ms.
            viewModel.secondsLeft.value = millisUntilFinished / 1000L
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
