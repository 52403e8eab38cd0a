package app.coroutine

import db.e_2
import coroutines.internal.g_2
import kotlin.coroutines.Continuation

/**
 * Runs [block] with [receiver] on the first resume and returns the result on the next one.
 */
class RestrictedCoroutine(private val receiver: Any?, completion: Continuation<Any?>,
                          private val block: Function2<Any?, Continuation<Any?>, Any?>
) : g_2(completion) {
    private var label = 0
    override fun n(result: Any?): Any? {
        // label moves forward before each step so a resume never reruns a stage: 0 invokes block,
        // 1 returns its result, later resumes throw.
        when (label) {
            0 -> {
                label = 1
                e_2.m(result)
                return block(receiver, this)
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
