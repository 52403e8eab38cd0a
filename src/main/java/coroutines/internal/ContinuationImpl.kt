/*
 * Continuation base that carries a context, taken from its completion by default. It also keeps
 * the interceptor-wrapped continuation so that wrapper can be handed back.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    @JvmField val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    /**
     * Throws NullPointerException if built with neither a context nor a completion.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    @JvmField
    var intercepted: Continuation<Any?>? = null

    /**
     * A wrapper that exists and differs from this is returned to the context's interceptor. The
     * field is then set to ResumeReference.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = ResumeReference
    }
}
