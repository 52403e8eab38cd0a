package domain

import com.velnonor.sub4sub.data.remote.dto.request.BonusClaimRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignActionRequest
import com.velnonor.sub4sub.data.remote.dto.request.CampaignReportRequest
import com.velnonor.sub4sub.data.remote.dto.request.ViewActionRequest
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.domain.entities.CampaignData

/**
 * What is kept on the device: the user's limits, and the requests built (and signed) from it.
 */
interface LocalRepository {
    fun saveUser(user: User)

    fun createCampaignActionRequest(campaignData: CampaignData): CampaignActionRequest

    fun createCampaignReportRequest(campaignId: Int, type: String, content: String): CampaignReportRequest

    fun createViewActionRequest(campaignData: CampaignData): ViewActionRequest

    fun createBonusClaimRequest(id: String?, category: String): BonusClaimRequest
}
