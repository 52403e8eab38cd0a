package app.view.finder

import kotlinx.coroutines.flow.Flow

/**
 * The watch screen's collectors hand each value of a view model flow to their block through this
 * one call.
 */
object Flows {

    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}
