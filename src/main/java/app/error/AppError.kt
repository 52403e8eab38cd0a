package app.error

/**
 * What went wrong with a request, as the screens tell it to the user.
 */
sealed class AppError {
    object Unknown : AppError()
    object NetworkError : AppError()
    object NotFound : AppError()
    object Forbidden : AppError()
    object ServiceUnavailable : AppError()
    object CampaignError : AppError()

    companion object {
        /** No connection to the server: the network error. */
        val NoNetwork: AppError get() = NetworkError

        /** The user's daily campaign limit is reached: the campaign error. */
        val CampaignLimit: AppError get() = CampaignError
    }
}
