/*
 * Holds the campaign repository, error handler, analytics and preferences, assigned in init from
 * the constructor arguments. It logs each fetch with the type's value and the current auto-play
 * setting.
 */
package app.domain.usecase

import app.analytics3.EventTracker
import app.data.campaign.CampaignType
import app.prefs.SharedPrefs
import app.error.ErrorHandler
import domain.CampaignRepository
import app.net.SafeApiRequest

class CampaignFetchUseCase(
    sharedPref: SharedPrefs, analytics: EventTracker, campaignRepo: CampaignRepository, errorHandler: ErrorHandler
)  : SafeApiRequest() {
    val campaignRepo: CampaignRepository
    val errorHandler: ErrorHandler
    val analytics: EventTracker
    val sharedPref: SharedPrefs
    /*
Analytics purpose
     */
    fun trackFetch(type: CampaignType) {
        analytics.logEvent(
            "api_campaign_fetch", mapOf(
                "campaign_type" to type.value,
                "auto_play_state" to sharedPref.isAutoPlayEnabled().toString()
            )
        )

    }

    /**
     * This block runs during construction even though it sits after trackFetch, so all four fields
     * are set before any method runs.
     */
    init {
        this.campaignRepo = campaignRepo
        this.errorHandler = errorHandler
        this.analytics = analytics
        this.sharedPref = sharedPref
    }
}
