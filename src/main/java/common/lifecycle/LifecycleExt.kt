/*
 * Launches block in the owner's lifecycleScope through repeatOnLifecycle. block restarts each time
 * the lifecycle reaches state and is cancelled when the lifecycle drops below it. A lifecycle that
 * is already DESTROYED returns without running block.
 */
package common.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LifecycleOwner.launchWithRepeatOnLifeCycle(
	state : Lifecycle.State,
	block : suspend CoroutineScope.() -> Unit,
) {
	lifecycleScope.launch {
		val lifecycle = this@launchWithRepeatOnLifeCycle.lifecycle
		when {
			state == Lifecycle.State.INITIALIZED -> {
				// The exception is thrown inside the launched coroutine, so it never reaches the
				// caller, which has already returned.
				throw IllegalArgumentException(
					"repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
				)
			}
			lifecycle.currentState == Lifecycle.State.DESTROYED -> {
				return@launch
			}
			else -> lifecycle.repeatOnLifecycle(state = state, block = block)
		}
	}
}
