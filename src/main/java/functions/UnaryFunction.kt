package functions

import base.Function

/**
 * Represents a function with one parameter.
 */
interface UnaryFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
