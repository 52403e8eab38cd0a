/*
 * Presents a fixed array of enum constants as an indexed collection that finds an element by its
 * ordinal instead of scanning. Lookups expect each constant to sit at the slot equal to its
 * ordinal.
 */
package ya

import java.io.Serializable

import ua.b_2

class a_2<T : Enum<T>>(private val q: Array<T>) : b_2<T>(), Serializable {

    override fun d(): Int = q.size

    override fun contains(element: T): Boolean {
        if (element.ordinal !in 0..q.size-1) return false
        val entryAtOrdinal = q[element.ordinal]
        // The identity check rejects a constant whose ordinal is in range but whose slot holds a
        // different constant.
        return entryAtOrdinal === element
    }

    override fun get(index: Int): T {
        val size = q.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return q[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in 0..q.size-1) {
            val entryAtOrdinal = q[ordinal]
            if (entryAtOrdinal === element) ordinal else -1
        }
        else -1
    }

    /**
     * A constant can only match at its own ordinal, so its first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
