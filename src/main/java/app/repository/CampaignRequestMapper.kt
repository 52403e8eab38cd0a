/*
 * Implements LocalRepository on top of SharedPrefs. It caches a fetched user's billing profile
 * into preferences and builds the request objects for campaign actions, views, reports and bonus
 * claims. The action and view builders sign the campaign id with Encrypt's encryptWithTimestamp
 * and include the VIP flag from prefs, so they send whatever value saveUser or another writer last
 * stored.
 */
package app.repository

import domain.LocalRepository
import app.prefs.SharedPrefs
import com.velnonor.sub4sub.common.Encrypt
import com.velnonor.sub4sub.data.remote.dto.request.BonusClaimRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignActionRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignReportRequest
import com.velnonor.sub4sub.data.remote.dto.request.ViewActionRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.CampaignData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CampaignRequestMapper(private val prefs: SharedPrefs) : LocalRepository {

    override fun saveUser(user: User) {
        prefs.admobToken = user.billingProfile.admobToken
        prefs.isVip = user.billingProfile.isVip
        // Each limit is written with its own edit().apply(). The key strings match the ones
        // ProfileRepository writes, so both writers update the same entries.
        prefs.preferences.edit().putInt("AUTO_PLAY_LIMIT", user.billingProfile.autoPlayLimit).apply()
        prefs.preferences.edit().putBoolean("IS_LIFE_TIME_VIP", user.billingProfile.isLifetimeVip).apply()
        prefs.preferences.edit().putInt("LIKE_LIMIT", user.billingProfile.likeLimit).apply()
        prefs.preferences.edit().putInt("SUBS_LIMIT", user.billingProfile.subscriptionLimit).apply()
        prefs.preferences.edit().putInt("COMMENT_LIMIT", user.billingProfile.commentLimit).apply()
        prefs.preferences.edit().putInt("_view_limit", user.billingProfile.viewLimit).apply()
        // A zero or negative autoplay allowance switches autoplay off. A positive one leaves the
        // stored setting unchanged rather than turning it back on.
        if (user.billingProfile.autoPlayLimit <= 0) {
            prefs.autoPlayEnabled = false
        }
    }

    override fun createCampaignActionRequest(campaignData: CampaignData): CampaignActionRequest {
        // Every part is sent as a multipart/form-data text body, and the Int id becomes its
        // decimal string, so 42 becomes "42".
        val idBody = campaignData.id.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val typeBody = campaignData.type.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val signature = Encrypt().encryptWithTimestamp(
            campaignData.id.toString(),
            campaignData.currentTimestamp.toLong(),
            campaignData.campaignRetrieveTime
        )
        val signatureBody = signature.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val isVipBody = prefs.isVip.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return CampaignActionRequest(idBody, typeBody, signatureBody, isVipBody)
    }

    override fun createCampaignReportRequest(id: Int, type: String, reason: String): CampaignReportRequest {
        return CampaignReportRequest(id.toString(), type, reason)
    }

    override fun createViewActionRequest(campaignData: CampaignData): ViewActionRequest {
        val id = campaignData.id
        val isVip = prefs.isVip
        val signature = Encrypt().encryptWithTimestamp(
            campaignData.id.toString(),
            campaignData.currentTimestamp.toLong(),
            campaignData.campaignRetrieveTime
        )
        // Unlike the action request, this carries the raw id and isVip values rather than request
        // bodies, with the type fixed to "view".
        return ViewActionRequest("view", signature, id, isVip)
    }

    override fun createBonusClaimRequest(id: String?, category: String): BonusClaimRequest {
        // Only the "ad" category gets an encrypted token. The token comes from the "_admob_token_"
        // preference, or from an empty string when that key is absent. Any other category sends
        // null.
        val encryptedToken = when (category) {
            "ad" -> Encrypt().encrypt(prefs.preferences.getString("_admob_token_", null) ?: "")
            else -> null
        }
        return BonusClaimRequest(id, category, encryptedToken)
    }
}
