/*
 * After a report load result, asks the ViewModel to fetch a campaign, but only when constructed
 * with shouldDismiss true.
 */
package app.view.flow

import app.data.Result
import com.velnonor.sub4sub.screens.view.ViewViewModel

class ReportCampaignCollector(
    private val shouldDismiss: Boolean,
    private val viewModel: ViewViewModel
) {

    suspend operator fun invoke(loadState: Result<*>) {
        if (shouldDismiss) {
            viewModel.fetchCampaign(false)
        }
    }
}
