/*
 * Turns each submit-refresh state from the ViewModel into fragment actions: loading is ignored,
 * success goes to the fragment's reward handling, and an error leads to a toast and a return to
 * the main screen.
 */
package app.view.flow

import app.data.Resource
import app.ui.openMain
import app.ui.showToast
import com.velnonor.sub4sub.screens.view.ViewFragment
import com.tubeforces.sub4sub.R
import kotlinx.coroutines.CoroutineScope

class OverlayActionCollector(private val fragment: ViewFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.submitRefreshStateLive.collect { submitRefreshState ->
            when (submitRefreshState) {
                is Resource.Loading -> {
                    // Nothing to do while loading
                }
                is Resource.Success -> {
                    fragment.handleRewardResponse(submitRefreshState.data)
                    
                    // Checked only after reward handling has run; a user who is not logged in is
                    // then sent to the main screen.
                    if (!fragment.sharedPref.isLoggedIn()) {
                        openMain(fragment.requireActivity())
                    }
                }
                is Resource.Error -> {
                    fragment.context?.let { c ->
                        showToast(c, fragment.getString(R.string.msg_unexpected_error))
                    }
                    openMain(fragment.requireActivity())
                }
            }
        }
    }
}
