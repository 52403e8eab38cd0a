/*
 * Holds the dependencies of the campaign action flow. It logs each action to analytics with the
 * campaign's type, id, video, channel and the auto-play setting.
 */
package app.domain.usecase

import app.analytics3.EventTracker
import app.prefs.SharedPrefs
import app.error.ErrorHandler
import domain.CampaignRepository
import domain.LocalRepository
import com.velnonor.sub4sub.domain.entities.CampaignData

class CampaignActionUseCase(
    val localRepo: LocalRepository,
    val errorHandler: ErrorHandler,
    val campaignRepo: CampaignRepository,
    val analytics: EventTracker,
    val sharedPref: SharedPrefs
    ) {

/*
Analytics purpose
     */
    fun trackCampaignAction(data: CampaignData) {
        // The id and the auto-play flag are sent as strings, and the flag is read from preferences
        // on every call rather than cached.
        analytics.logEvent(
            "api_campaign_action", mapOf(
                "campaign_type" to data.type,
                "campaign_id" to data.id.toString(),
                "video_id" to data.videoUid,
                "channel_id" to data.channelId,
                "auto_play_state" to sharedPref.isAutoPlayEnabled().toString()
            )
        )
    }
}
