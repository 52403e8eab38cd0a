@file:JvmName("DateFormat")

package dates

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Formats a server date such as "2024-05-01T10:20:30Z" (UTC) with pattern, in the device's time
 * zone. Returns null when the text can't be read.
 */
fun formatDate(date: String?, pattern: String): String? {
    if (date == null) return null
    return try {
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = parser.parse(date) ?: return null
        SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
    } catch (e: Exception) {
        null
    }
}

@JvmName("formatDateOf")
fun String.formatDate(pattern: String): String? = formatDate(this, pattern)
