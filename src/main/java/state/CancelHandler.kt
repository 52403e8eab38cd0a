/*
 * When l is called, it resumes owner with value, which is always null, and returns Unit.
 */
package state

import functions.l_2
import db.k_2

class CancelHandler(
    val owner: CallbackOwner
) : k_2(1), l_2 {
    val value: Any? = null
    override fun l(cause: Any?): Any {
        return Unit.also { owner.resumeWith(value) }
    }
}
