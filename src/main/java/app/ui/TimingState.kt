/*
 * Holds process-wide mutable timing values, both starting at 0.
 */
package app.ui

object TimingState {
    @JvmField
    var lastSyncTime: Long = 0
    @JvmField
    var retryDelay: Long = 0
}
