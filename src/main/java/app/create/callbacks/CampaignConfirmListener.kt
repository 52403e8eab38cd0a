/*
 * Confirms a campaign: it works out the price and the per-action reward, then uploads the campaign
 * to the server. Unit prices, system revenue percentages, the VIP discount and base costs come
 * from stored preferences, with literal defaults when a key is absent. The counts and the duration
 * are read from the activity's text fields. A cost formula is then chosen by the activity's
 * source. The multipart form is posted on an IO thread inside the view model's scope. Success or
 * failure is reported back through the view model's LiveData events.
 */
package app.create.callbacks

import androidx.lifecycle.viewModelScope
import app.data.Event
import app.data.Result
import app.dialog.BaseDialogFragment
import app.dialog.WarningDialog
import com.velnonor.sub4sub.screens.create.CreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import app.repository.createCampaign

class CampaignConfirmListener(
    private val activity: CreateActivity,
    private val dialog: WarningDialog
) : BaseDialogFragment.TalraDorListener {

    /**
     * The dialog parameter is not used; the listener dismisses its own constructor dialog instead.
     */
    override fun onTalraDor(dialog: WarningDialog) {
        activity.run {
            // With no videoDetails, no request is built, but the dialog is still dismissed below.
            videoDetails?.let {
                val viewModel = activity.viewModel

                val preferences = viewModel.campaignCreateRepository.preferences
                val profileRepo = viewModel.profileRepository

                // Each price falls back to a default string when its preference is missing; a
                // stored value that is not numeric makes toFloat throw.
                val viewUnitPrice = (preferences.getValue("VIEW_UNIT_PRICE") ?: "1.0").toFloat()
                val likeUnitPrice = (preferences.getValue("LIKE_UNIT_PRICE") ?: "1.0").toFloat()
                val commentUnitPrice =
                    (preferences.getValue("COMMENT_UNIT_PRICE") ?: "1.0").toFloat()
                val subUnitPrice = (preferences.getValue("SUBS_UNIT_PRICE") ?: "1.0").toFloat()

                val viewSystemRevenuePercentage = (preferences.getValue("VIEW_SYSTEM_REVENUE")
                    ?: "20.0").toFloat()
                val likeSystemRevenuePercentage = (preferences.getValue("LIKE_SYSTEM_REVENUE")
                    ?: "30.0").toFloat()
                val commentSystemRevenuePercentage = (preferences.getValue("COMMENT_SYSTEM_REVENUE")
                    ?: "40.0").toFloat()
                val subsSystemRevenuePercentage = (preferences.getValue("SUBS_SYSTEM_REVENUE")
                    ?: "40.0").toFloat()

                // Parsed as Double, so the discount arithmetic below is done in Double before
                // truncation.
                val vipDiscountPercentage = (preferences.getValue("VIP_DISCOUNT_PERCENTAGE")
                    ?: "15.0").toDouble()

                val subsCost = (preferences.getValue("SUBSCRIPTION_COST")
                    ?: "240.0").toFloat()
                val commentCost = (preferences.getValue("COMMENT_COST") ?: "240.0").toFloat()
                val likeCost = (preferences.getValue("LIKE_COST") ?: "150.0").toFloat()


                // Each count field must hold a whole number, because toInt throws on empty or
                // non-numeric text.
                val viewNumber = binding.viewNumber.text.toString().toInt()

                val subscribeNumber = binding.subsNumber.text.toString().toInt()

                val likeNumber = binding.likeNumber.text.toString().toInt()

                val commentNumber = binding.commentNumber.text.toString().toInt()

                val duration = binding.durationNumber.text.toString().toInt()

                // The viewing-time part of the price, e.g. a duration of 30 at viewUnitPrice 1.0
                // gives 30.
                val durationCost = duration * viewUnitPrice

                // cost, VIP discount and reward per action
                val conditionalCosts: Triple<Int, Int, Int> = when (source) {

                    "subscribe" -> {

                        // With the defaults, duration 30 and 10 subscribes: (1.0*240 + 30) * 10 =
                        // 2700.
                        val cost =
                            ((subUnitPrice * subsCost + durationCost) * subscribeNumber).toInt()

                        // The discount is 15% of 2700 = 405, truncated to Int.
                        val discount = (cost * vipDiscountPercentage / 100).toInt()

                        // The per-action reward is the share left after system revenue: 0.8*30 +
                        // 0.6*240 = 24 + 144 = 168, independent of the count.
                        val forUser = ((100 - viewSystemRevenuePercentage) / 100 * durationCost +

                                (100 - subsSystemRevenuePercentage) / 100 * subsCost).toInt()

                        Triple(cost, discount, forUser)
                    }


                    "like" -> {

                        val cost = ((likeUnitPrice * likeCost + durationCost) * likeNumber).toInt()

                        val discount = (cost * vipDiscountPercentage / 100).toInt()

                        val forUser = ((100 - viewSystemRevenuePercentage) / 100 * durationCost +

                                (100 - likeSystemRevenuePercentage) / 100 * likeCost).toInt()

                        Triple(cost, discount, forUser)
                    }


                    "comment" -> {

                        val cost = ((commentUnitPrice * commentCost + durationCost) * commentNumber).toInt()

                        val discount = (cost * vipDiscountPercentage / 100).toInt()

                        val forUser = ((100 - viewSystemRevenuePercentage) / 100 * durationCost +

                                (100 - commentSystemRevenuePercentage) / 100 * commentCost).toInt()

                        Triple(cost, discount, forUser)

                    }

                    "view" -> {

                        // Views skip the per-action base cost: duration 30 with 100 views gives
                        // 30*100*1.0 = 3000.
                        val cost = (duration * viewNumber * viewUnitPrice).toInt()

                        // The reward for views keeps only the duration share, e.g. 0.8*30 = 24.
                        val forUser = ((100 - viewSystemRevenuePercentage) / 100 * durationCost).toInt()

                        val discount = (cost * vipDiscountPercentage / 100).toInt()

                        Triple(cost, discount, forUser)

                    }

                    else -> Triple(0, 0, 0)

                }

                // A VIP user pays cost minus discount (2700 - 405 = 2295 in the subscribe
                // example); others pay the full cost. The reward is not affected.
                val cost =
                    if (profileRepo.sharedPref.isVip()) conditionalCosts.first - conditionalCosts.second else conditionalCosts.first

                val reward = conditionalCosts.third


                // The form sends all four counts whatever the source, together with the computed
                // cost and reward and the video and channel fields from videoDetails.
                val requestBody = MultipartBody.Builder()

                    .setType(MultipartBody.FORM)

                    .addFormDataPart("type", source)

                    .addFormDataPart("subscribes", subscribeNumber.toString())

                    .addFormDataPart("views", viewNumber.toString())

                    .addFormDataPart("likes", likeNumber.toString())

                    .addFormDataPart("comments", commentNumber.toString())

                    .addFormDataPart("view_duration", duration.toString())

                    .addFormDataPart("cost", cost.toString())

                    .addFormDataPart("reward", reward.toString())

                    .addFormDataPart("video.uid", it.videoId)

                    .addFormDataPart("video.title", it.videoTitle)

                    .addFormDataPart("video.thumbnail_url", it.videoThumbnail)

                    .addFormDataPart("channel.uid", it.channelId)

                    .addFormDataPart("channel.title", it.channelTitle)

                    .addFormDataPart("channel.thumbnail_url", it.channelThumbnail)

                    .addFormDataPart("channel.description", it.channelDetails)

                    .build()

                // The upload runs on Dispatchers.IO, and the result is handled back on the
                // viewModelScope dispatcher. The dialog is dismissed before this finishes.
                viewModel.viewModelScope.launch {

                    val result =

                        withContext(Dispatchers.IO) {
                            viewModel.campaignCreateRepository.createCampaign(requestBody)
                        }

                    when (result) {

                        is Result.Success -> {

                            // On success, account info is fetched again and a one-shot Event is
                            // posted on resultEvent.
                            viewModel.fetchUserAccountInfo()

                            viewModel

                                .resultEvent

                                .postValue(Event(Unit))

                        }

                        is Result.Failure -> {

                            // A null exception message is posted as the text "null" because of
                            // toString().
                            viewModel.errorMessageLiveData

                                .postValue(

                                    Event(

                                        result.exception.message.toString()

                                    )

                                )

                        }

                        else -> Unit

                    }

                }

            }

            // this@CampaignConfirmListener picks the constructor's dialog field, not the parameter
            // of the same name.
            this@CampaignConfirmListener.dialog.dismiss()

        }

    }

}
