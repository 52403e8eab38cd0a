/*
 * Mirrors each counter value into the fragment's counter text; binding must be non-null while
 * collecting.
 */
package app.view.flow

import app.view.finder.Flows
import com.velnonor.sub4sub.screens.view.ViewFragment

class CounterFlowCollector(private val fragment: ViewFragment) {
    suspend fun collect() {
        Flows.collectFlow(fragment.viewModel.counterState) { counter ->
            fragment.binding!!.content.counterText.text = counter.toString()
        }
    }
}
