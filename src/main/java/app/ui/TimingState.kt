package app.ui

/**
 * Process-wide values shared by every caller, both starting at zero.
 */
object TimingState {
    var lastSyncTime: Long = 0
    var retryDelay: Long = 0
}
