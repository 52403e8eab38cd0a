/*
 * Renders each Result from the coin-state flow onto PelviVoFragment. On success it shows the
 * campaign. On an error it hides the shimmer and main layouts and fills the no-campaign panel from
 * a mapped error model. It ignores any other Result variant.
 */
package app.pelvivo

import app.data.Result
import app.data.campaign.CampaignType
import app.ui.loadImage
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.makeVisible
import com.velnonor.sub4sub.domain.entities.CampaignDataContainer
import com.velnonor.sub4sub.domain.entities.CampaignErrorData
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment
import kotlinx.coroutines.flow.FlowCollector

class RegisterFlowsStateCollector(val fragment: PelviVoFragment) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Success -> {
                // The cast is checked at run time, so Success data of any other type throws
                // ClassCastException here.
                fragment.showCampaignContent(value.data as CampaignDataContainer)
            }
            is Result.ErrorData -> {
                // The error is mapped with CampaignType.NONE because no campaign is in hand.
                val errorModel: CampaignErrorData =
                    fragment.pelviVoViewModel.errorMapper.mapError(
                        value.error,
                        CampaignType.NONE
                    )
                // Cleared before any view work, so the fragment drops the earlier campaign even if
                // the view updates below fail.
                fragment.campaignDataContainer = null
                // binding!! throws once the view is destroyed; the catch drops that failure and
                // any failure from requireContext, so the panel may be left partly updated.
                try {
                    fragment.binding!!.apply {
                        contentShimmer.shimmerLayout.makeGone()
                        contentMain.mainLayout.makeGone()
                        contentNoCampaign.rootLayout.makeVisible()
                        // The refresh button is shown only when the mapped error asks for it.
                        if (errorModel.showRefreshButton) contentNoCampaign.btnRefresh.makeVisible() else contentNoCampaign.btnRefresh.makeInvisible()
                        contentNoCampaign.tvTitle.text = errorModel.title
                        contentNoCampaign.campaignMessage.text = errorModel.description
                        contentNoCampaign.imageNoCampaign.loadImage(
                            fragment.requireContext(),
                            errorModel.image
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }
}
