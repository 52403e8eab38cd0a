/*
 * Collects the view model's loading-state flow until cancelled, passing each Boolean to
 * ToggleCollector.
 */
package app.pelvivo

import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment

class LoadingStateCollector(private val fragment: PelviVoFragment) {
    suspend operator fun invoke() {
        fragment.apply {
            pelviVoViewModel.loadingStateLive.collect(ToggleCollector(this))
        }
    }

}
