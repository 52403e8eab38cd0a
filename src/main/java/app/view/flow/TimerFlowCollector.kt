/*
 * Shows the remaining time from the timer state in the fragment's timer text.
 */
package app.view.flow

import app.view.finder.Flows
import com.velnonor.sub4sub.screens.view.ViewFragment
import kotlin.math.max

class TimerFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.timerState) { millisUntilFinished ->
            if (millisUntilFinished != null) {
                // Negative values clamp to zero, so -250 shows "0"; null values leave the text
                // unchanged.
                fragment.binding!!.content.timerText.text =
                    max(millisUntilFinished, 0L).toString()
            }
        }
    }
}
