package app.error

/**
 * Turns a failed request into the [AppError] shown to the user.
 */
interface ErrorHandler {
    fun map(e: Throwable): AppError

    fun handle(e: Throwable): AppError = map(e)

    fun getError(e: Throwable): AppError = map(e)

    fun handleError(e: Throwable): AppError = map(e)
}
