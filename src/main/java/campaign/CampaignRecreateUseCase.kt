/*
 * Prices a campaign again from values kept in SharedPrefs and submits it as a new campaign
 * request. The invoke flow first calls calculateCostAndReward. It then copies the item's counts,
 * video and channel fields, plus the computed cost and reward, into a multipart form and hands it
 * to the repository on the IO dispatcher. Prices are read from preferences on every call, so a
 * changed stored value takes effect on the next submission.
 */
package campaign

import app.data.Result
import app.prefs.SharedPrefs
import app.repository.CampaignCreateRepository
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import app.repository.createCampaign

class CampaignRecreateUseCase @Inject constructor(
    private val sharedPref: SharedPrefs, private val campaignCreateRepository: CampaignCreateRepository
) {

    fun calculateCostAndReward(campaignData: CampaignItem): Pair<Long, Long> {
        val subsUnitPrice = (sharedPref.getString("SUBS_UNIT_PRICE")
            ?: "1.0").toFloat()
        val commentUnitPrice = (sharedPref.getString("COMMENT_UNIT_PRICE")
            ?: "1.0").toFloat()
        val viewUnitPrice = (sharedPref.getString("VIEW_UNIT_PRICE")
            ?: "1.0").toFloat()
        val likeUnitPrice = (sharedPref.getString("LIKE_UNIT_PRICE")
            ?: "1.0").toFloat()

        val likeCost = (sharedPref.getString("LIKE_COST")
            ?: "150.0").toFloat()
        val subsCost = (sharedPref.getString("SUBSCRIPTION_COST")
            ?: "240.0").toFloat()
        val commentCost = (sharedPref.getString("COMMENT_COST")
            ?: "240.0").toFloat()

        val vipDiscountPercentage = (sharedPref.getString(
            "VIP_DISCOUNT_PERCENTAGE"
        ) ?: "15.0").toDouble()

        val subsSystemRevenue = (sharedPref.getString(
            "SUBS_SYSTEM_REVENUE"
        ) ?: "40.0").toFloat()

        val viewSystemRevenue = (sharedPref.getString(
            "VIEW_SYSTEM_REVENUE"
        ) ?: "20.0").toFloat()

        val likeSystemRevenue = (sharedPref.getString(
            "LIKE_SYSTEM_REVENUE"
        ) ?: "30.0").toFloat()

        val commentSystemRevenue = (sharedPref.getString(
            "COMMENT_SYSTEM_REVENUE"
        ) ?: "40.0").toFloat()

        // These stay 0 for any type other than the four handled below, so an unknown type yields
        // zero cost and zero reward. Converting Float or Double to Int truncates toward zero and
        // clamps values beyond the Int range.
        var cost = 0
        var reward = 0
        var vipDiscount = 0

        when (campaignData.type) {
            "view" -> {
                // With views 100, viewDuration 30 and default prices: cost is 100 * 30 * 1.0 =
                // 3000, the VIP discount is 3000 * 15 / 100 = 450, and the reward is 30 * 1.0 *
                // (100 - 20) / 100 = 24.
                cost = (campaignData.views * campaignData.viewDuration * viewUnitPrice).toInt()
                vipDiscount = ((cost * vipDiscountPercentage) / 100).toInt()
                reward = (campaignData.viewDuration * viewUnitPrice * ((100 - viewSystemRevenue) / 100)).toInt()
            }
            "like" -> {
                // With likes 10, viewDuration 30 and default prices: cost is (30 * 1.0 + 1.0 *
                // 150) * 10 = 1800, and the reward is 150 * 0.7 + 30 * 0.8 = 105 + 24 = 129.
                cost = ((campaignData.viewDuration * viewUnitPrice + likeUnitPrice * likeCost) * campaignData.likes).toInt()
                vipDiscount = ((cost * vipDiscountPercentage) / 100).toInt()
                reward = (likeCost * ((100 - likeSystemRevenue) / 100) + (campaignData.viewDuration * viewUnitPrice * ((100 - viewSystemRevenue) / 100))).toInt()
            }
            "subscribe" -> {
                cost =
                    ((campaignData.viewDuration * viewUnitPrice + subsUnitPrice * subsCost) * campaignData.subscribes).toInt()
                vipDiscount = ((cost * vipDiscountPercentage) / 100).toInt()
                reward = (subsCost * ((100 - subsSystemRevenue) / 100)  + (campaignData.viewDuration * viewUnitPrice * ((100 - viewSystemRevenue) / 100))).toInt()
            }
            "comment" -> {
                cost =
                    ((campaignData.viewDuration * viewUnitPrice + commentUnitPrice * commentCost) * campaignData.comments).toInt()
                vipDiscount = ((cost * vipDiscountPercentage) / 100).toInt()
                reward = ((campaignData.viewDuration * viewUnitPrice * ((100 - viewSystemRevenue) / 100)) + (commentCost * ((100 - commentSystemRevenue) / 100))).toInt()
            }
        }

        // The discount is computed for every type but only subtracted for VIP users, so 3000
        // becomes 2550 in the view example. The reward is never discounted.
        cost = if (sharedPref.isVip()) cost - vipDiscount else cost
        return Pair(cost.toLong(), reward.toLong())

    }


    /**
     * Emits the repository result once. An exception, including a bad stored price, is printed
     * and emitted as a Failure with code -1; cancellation is passed on.
     */
    operator fun invoke(
        campaignData: CampaignItem,
    ) = flow {
        val result = try {
            val (cost, reward) = calculateCostAndReward(campaignData)
            val request = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", campaignData.type)
                .addFormDataPart("subscribes", campaignData.subscribes.toString())
                .addFormDataPart("views", campaignData.views.toString())
                .addFormDataPart("likes", campaignData.likes.toString())
                .addFormDataPart("comments", campaignData.comments.toString())
                .addFormDataPart("view_duration", campaignData.viewDuration.toString())
                .addFormDataPart("cost", cost.toString())
                .addFormDataPart("reward", reward.toString())

                // Video information fields
                .addFormDataPart("video.uid", campaignData.video.uid)
                .addFormDataPart("video.title", campaignData.video.title)
                .addFormDataPart("video.thumbnail_url", campaignData.video.thumbnailUrl)

                // Channel information fields
                .addFormDataPart("channel.uid", campaignData.channel.uid)
                .addFormDataPart("channel.title", campaignData.channel.title)
                .addFormDataPart("channel.thumbnail_url", campaignData.channel.thumbnailUrl)
                .addFormDataPart("channel.description", campaignData.channel.description)
                .build()
            // Only the repository call moves to the IO dispatcher; the pricing and form building
            // above run in the collector's context.
            withContext(Dispatchers.IO) {
                campaignCreateRepository.createCampaign(request)
            }

        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            exception.printStackTrace()
            Result.Failure(exception, -1)
        }
        // Emitted outside the try, so an exception thrown by the collector propagates instead of
        // being turned into a Failure.
        emit(result)
    }
}
