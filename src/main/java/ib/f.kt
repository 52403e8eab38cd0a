/*
 * Wraps q as an Iterable and returns q's own iterator on each call.
 */
package ib

class f(
    @JvmField val q: b_2<Any?>
) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = q.iterator()
}
