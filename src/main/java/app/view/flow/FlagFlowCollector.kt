/*
 * Forwards every flag-state value to the main view model's loading setter.
 */
package app.view.flow

import app.view.finder.Flows
import com.velnonor.sub4sub.screens.view.ViewFragment

class FlagFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.flagState) { flag ->
            fragment.mainViewModel.setLoading(flag)
        }
    }
}
