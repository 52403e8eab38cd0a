/*
 * Base for suspend lambdas that have a fixed arity, built on ContinuationImpl.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    final override val arity: Int, completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    final override fun toString(): String {
        // With no completion, the lambda object itself is rendered through Reflection; otherwise
        // the continuation's own toString is used.
        if (completion == null) return Reflection.renderLambdaToString(this) // this is lambda
        return super.toString()
    }
}
