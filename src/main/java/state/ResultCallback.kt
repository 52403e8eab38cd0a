/*
 * A contract for pushing a result in and suspending to await one.
 */
package state

interface ResultCallback {
    fun resumeWith(value: Any?)
    suspend fun awaitValue(): Any
}
