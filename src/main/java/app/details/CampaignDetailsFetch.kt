/*
 * Loads the users of one campaign id on the IO dispatcher, then reports the outcome through the
 * view model's fields. On success it posts the list, and on failure it posts a one-shot Event. The
 * loading flag is raised before the request and cleared in either branch.
 */
package app.details

import app.data.Event
import app.data.Result
import app.repository.fetchCampaignDetails
import com.velnonor.sub4sub.screens.details.DetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CampaignDetailsFetch(private val viewModel: DetailsViewModel, private val id: Int) {
    suspend operator fun invoke() {
        viewModel._loading.value = true
        // Only the repository call runs on Dispatchers.IO. The code after withContext resumes on
        // the caller's dispatcher, which is where _loading is assigned directly.
        val result = withContext(Dispatchers.IO) {
            viewModel.campaignRepository.fetchCampaignDetails(id, "verified")
        }
        when (result) {
            is Result.Success -> {
                viewModel._campaignUsers.postValue(result.data!!)
                viewModel._loading.value = false
            }
            is Result.Failure -> {
                viewModel._loading.value = false
                // A 401 goes to _success instead of producing an error message.
                if (result.code == 401) {
                    viewModel._success.postValue(Event(Unit))
                } else
                    viewModel._message
                        .postValue(Event(result.exception.message.toString()))
            }
            else -> {}
        }
    }
}
