/*
 * Reports a campaign as a cold flow that does its work only when collected. It logs an analytics
 * event, builds a report request through the local repository, then sends it through the campaign
 * repository. Success emits Success(Unit); any Throwable from these steps becomes a message from
 * the error handler, emitted as ErrorData.
 */
package app.domain.usecase

import app.analytics3.EventTracker
import app.data.Result
import domain.CampaignRepository
import domain.LocalRepository
import app.error.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CampaignReportUseCase(
    private val localRepo: LocalRepository,
    private val campaignRepo: CampaignRepository,
    private val errorHandler: ErrorHandler,
    private val analytics: EventTracker
) {
    operator fun invoke(
        campaignId: Int,
        campaignType: String,
        reportReason: String
    ): Flow<Result<Unit>> = flow {
        try {
            // The event is logged before the request is built, so it is recorded even when
            // building or sending the report later fails.
            trackReport(campaignId, campaignType, reportReason)
            val request = localRepo.createCampaignReportRequest(
                campaignId = campaignId,
                type = campaignType,
                content = reportReason
            )
            campaignRepo.reportCampaign(request)
            emit(Result.Success(Unit))
        } catch (e: Throwable) {
            val message = errorHandler.handleError(e)
            emit(Result.ErrorData(message))
        }
    }

    private fun trackReport(campaignId: Int, campaignType: String, reportReason: String) {
        analytics.logEvent("api_campaign_report", mapOf(
            "campaign_type" to campaignType,
            "campaign_id" to campaignId.toString(),
            "report_reason" to reportReason
        ))
    }
}
