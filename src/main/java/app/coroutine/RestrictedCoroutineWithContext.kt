/*
 * A one-shot continuation bound to the given context. The first call of n runs block with receiver
 * and this object. The second call returns the value passed in. Any later call throws.
 */
package app.coroutine

import db.e_2
import coroutines.internal.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Same as [RestrictedCoroutine], but bound to the given [CoroutineContext].
 */
class RestrictedCoroutineWithContext(completion: Continuation<Any?>, context: CoroutineContext,
                                     private val block: Function2<Any?, Continuation<Any?>, Any?>,
                                     private val receiver: Any?
) : c_2(completion,context) {
    private var label = 0
    override fun n(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                e_2.m(result)
                // Passing this as the continuation means a block that suspends re-enters n later
                // with label 1.
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                e_2.m(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }

}
