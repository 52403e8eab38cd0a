package app.domain.usecase

import app.data.Resource
import app.data.campaign.CampaignType
import app.error.AppError
import com.velnonor.sub4sub.domain.entities.CampaignData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.random.Random

operator fun CampaignFetchUseCase.invoke(
    request: CampaignType
)
:Flow<Resource<CampaignData>> = flow {
    val result: Resource<CampaignData> = try {
        trackFetch(request)
        val autoPlay = sharedPref.isAutoPlayEnabled()
        val data = campaignRepo.fetchCampaign(request, autoPlay)
        var viewDuration = data.viewDuration.toLong()
        // Randomly extend the view duration by at most 15, bounded by its gap to the video length
        var difference = (data.videoLength - viewDuration).coerceAtLeast(0L)
        if(difference > 15) {
            difference = 15
        }
        // A zero difference is skipped because nextLong needs until greater than from. For
        // example, a view duration of 30 and a video length of 60 give difference 15 and a value
        // in 30..44, since the upper bound is excluded.
        viewDuration = if(difference != 0L) {
            Random.nextLong(viewDuration, viewDuration + difference)
        }else {
            viewDuration
        }
        data.viewDuration = viewDuration.toInt()
        data.campaignRetrieveTime = System.currentTimeMillis()
        Resource.Success(data)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e

        // The server's message comes first, followed by the error code; any other wording goes
        // through errorHandler.
        if(e.message?.startsWith("Campaign limit exceeded.") == true) {
            Resource.Error(AppError.CampaignLimit)
        }else {
            Resource.Error(errorHandler.getError(e))

        }
    }
    // Emitted outside the try, so a failure of the collector is not reported as a fetch error.
    emit(result)
}
