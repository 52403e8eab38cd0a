/*
 * Passes each emitted Boolean unchanged to mainViewModel.setLoading.
 */
package app.pelvivo

import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment
import kotlinx.coroutines.flow.FlowCollector

class ToggleCollector(private val fragment: PelviVoFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.mainViewModel.setLoading(value)
    }
}
