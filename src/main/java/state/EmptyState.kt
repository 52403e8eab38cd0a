/*
 * Wraps an AppError, and toString renders it as Empty[error].
 */
package state

import app.error.AppError as ErrorInfo

class EmptyState(val value: ErrorInfo) {
    override fun toString(): String = "Empty[$value]"
}
