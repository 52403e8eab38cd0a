/*
 * Maps an app error and a campaign type to the title, message and icon shown when no campaign can
 * be displayed. The strings and drawable are read from the given context. Every branch uses the
 * same no-campaign icon. Only the texts differ, plus an explicit false fourth argument in the
 * limit cases.
 */
package app.domain.usecase

import android.content.Context
import androidx.core.content.ContextCompat
import app.data.campaign.CampaignType
import app.error.AppError
import com.velnonor.sub4sub.domain.entities.CampaignErrorData
import com.tubeforces.sub4sub.R

class CampaignErrorMapper(private val context: Context) {

    /**
     * The output depends only on the error and, for campaign errors, on the type. Resources are
     * looked up on every call rather than cached.
     */
    fun mapError(errorEntity: AppError, type: CampaignType): CampaignErrorData {
        return when (errorEntity) {
            // NetworkError ignores type. CampaignLimit is CampaignError and takes its branch below;
            // every other error falls to the generic no-campaign text in the else branch.
            AppError.NetworkError -> CampaignErrorData(
                context.getString(R.string.title_network_error),
                context.getString(R.string.msg_network_error),
                ContextCompat.getDrawable(context, R.drawable.ic_no_campaign)
            )
            // The inner when has no else and must cover every type. Adding a CampaignType value
            // therefore stops compilation until a branch is written for it.
            AppError.CampaignError -> {
                when (type) {
                    // VIDEO and SHORT reuse the generic no-campaign texts and leave the fourth
                    // argument at its default.
                    CampaignType.VIDEO -> CampaignErrorData(
                        context.getString(R.string.title_no_campaign),
                        context.getString(R.string.msg_no_campaign),
                        ContextCompat.getDrawable(context, R.drawable.ic_no_campaign)
                    )
                    // LIKE, SUBSCRIPTION and COMMENT show limit-crossed texts and pass false
                    // explicitly instead of the default.
                    CampaignType.LIKE -> CampaignErrorData(
                        context.getString(R.string.title_like_limit_cross),
                        context.getString(R.string.msg_like_limit_cross),
                        ContextCompat.getDrawable(context, R.drawable.ic_no_campaign),
                        false
                    )
                    CampaignType.SUBSCRIPTION -> CampaignErrorData(
                        context.getString(R.string.title_subs_limit_cross),
                        context.getString(R.string.msg_subs_limit_cross),
                        ContextCompat.getDrawable(context, R.drawable.ic_no_campaign),
                        false
                    )
                    CampaignType.COMMENT -> CampaignErrorData(
                        context.getString(R.string.title_comment_limit_cross),
                        context.getString(R.string.msg_comment_limit_cross),
                        ContextCompat.getDrawable(context, R.drawable.ic_no_campaign),
                        false
                    )
                    CampaignType.SHORT -> CampaignErrorData(
                        context.getString(R.string.title_no_campaign),
                        context.getString(R.string.msg_no_campaign),
                        ContextCompat.getDrawable(context, R.drawable.ic_no_campaign)
                    )
                }
            }
            else -> CampaignErrorData(
                context.getString(R.string.title_no_campaign),
                context.getString(R.string.msg_no_campaign),
                ContextCompat.getDrawable(context, R.drawable.ic_no_campaign)
            )
        }
    }
}
