package functions

import base.Function

/**
 * Represents a function with no parameters.
 *
 * @param R the return type of the function.
 */
interface NullaryFunction<out R> : Function<R> {
    operator fun invoke(): R
}
