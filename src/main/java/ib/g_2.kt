/*
 * Maps a b_2 of T to a b_2 of R lazily: each call to next applies b to the next item of a's
 * iterator.
 */
package ib

class g_2<T, R>(
    @JvmField val a: b_2<T>,
    @JvmField val b: (T) -> R
) : b_2<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        // Each iterator that is created holds its own fresh iterator of a.
        @JvmField val q = a.iterator()

        override fun hasNext(): Boolean = q.hasNext()

        override fun next(): R = b(q.next())
    }
}
