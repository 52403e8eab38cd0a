package functions

import base.Function
import scope.CoroutineScope

/**
 * Represents a function invoked with a [CoroutineScope] and two further arguments.
 */
interface TernaryFunction<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(coroutineScope: CoroutineScope, p1: Any?, p2: Any?): Any?
}
