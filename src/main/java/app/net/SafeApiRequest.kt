package app.net

import app.data.ErrorCodeException
import app.data.NoConnectionException
import kotlinx.coroutines.CancellationException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

abstract class SafeApiRequest {
    //apiRequest() function is suspend function,
    //which means it is paused, waiting until the asynchronous action completes.

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response: Response<T>
        try {
            response = call.invoke()
        } catch (e: Exception) {
            // Interceptor and IO failures are rewrapped; NoConnectionException stays distinct, the
            // caller's cancellation passes through as it is, and everything else becomes
            // ErrorCodeException. A null message becomes "null".
            throw if (e is NoConnectionException) {
                NoConnectionException(e.message.toString())
            } else if (e is CancellationException) {
                e
            } else {
                ErrorCodeException(e.message.toString())
            }
        }
        val body = response.body()
        // A 2xx with no body, e.g. 204, is treated as an error.
        if (response.code() in 200..299 && body != null) {
            return body
        } else {
            // A body {"message":"Bad token"} with 401 gives "Bad token\nError Code: 401"; a
            // missing or non-JSON body leaves just "Error Code: 401".
            val errorBody = response.errorBody()?.string().toString()
            var errorMessage = ""
            try {
                val error = JSONObject(errorBody)
                errorMessage = error.getString("message") + "\n"
            } catch (ignore: JSONException) {
            }
            throw ErrorCodeException("${errorMessage}Error Code: ${response.code()}")
        }
    }
}
