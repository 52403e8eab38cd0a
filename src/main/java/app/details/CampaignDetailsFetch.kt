package app.details

import app.data.Event
import app.data.Result
import app.repository.FetchCampaignDetailsCoroutine
import com.velnonor.sub4sub.screens.details.DetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CampaignDetailsFetch(private val viewModel: DetailsViewModel, private val id: Int) {
    suspend operator fun invoke() {
        // Only the request runs on IO. The loading flag is set from the caller's context before
        // and after it.
        viewModel.mutableLoading.value = true
        val result = withContext(
            Dispatchers.IO,
            FetchCampaignDetailsCoroutine(viewModel.campaignRepository, id, "verified")
        )
        when (result) {
            is Result.Success -> {
                viewModel.mutableCampaignUsers.postValue(result.data!!)
                viewModel.mutableLoading.value = false
            }
            is Result.Failure -> {
                viewModel.mutableLoading.value = false
                // A 401 goes to mutableSuccess instead of producing an error message.
                if (result.code == 401) {
                    viewModel.mutableSuccess.postValue(Event(Unit))
                } else
                    viewModel.mutableMessage
                        .postValue(Event(result.exception.message.toString()))
            }
        }
    }
}
