/*
 * Collects the coin-state flow until cancelled, handing each Result to RegisterFlowsStateCollector
 * to update the fragment.
 */
package app.pelvivo

import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment

class RegisterFlowsCollector(private val fragment: PelviVoFragment) {
    suspend operator fun invoke() {
        fragment.apply {
            pelviVoViewModel.coinStateLive.collect(RegisterFlowsStateCollector(this))
        }
    }
}
