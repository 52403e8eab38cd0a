package app.data

import java.io.IOException

/**
 * Thrown when the device has no network to reach the server with.
 */
class NoConnectionException(message: String) : IOException(message)
