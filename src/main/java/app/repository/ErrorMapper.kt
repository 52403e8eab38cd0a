package app.repository

import app.data.ErrorCodeException
import app.error.AppError
import app.error.ErrorHandler
import retrofit2.HttpException
import java.io.IOException

class ErrorMapper : ErrorHandler {
    override fun map(e: Throwable): AppError {
        return when (e) {
            is IOException -> {
                // A null message becomes the string "null" here. An errorCode of 404 maps to
                // Unknown, the server's campaign limit message to CampaignLimit, and any other
                // code maps to NoNetwork.
                val error = ErrorCodeException(e.message.toString())
                if (error.errorCode == 404) {
                    AppError.Unknown
                } else if (error.message.toString().startsWith("Campaign limit exceeded.")) {
                    AppError.CampaignLimit
                } else AppError.NoNetwork
            }
            is HttpException -> when (e.code()) {
                404 -> AppError.NotFound
                403 -> AppError.Forbidden
                503 -> AppError.ServiceUnavailable
                else -> AppError.Unknown
            }
            else -> AppError.Unknown
        }
    }
}
