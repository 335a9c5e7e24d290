package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads ISO-8601 UTC text, such as 2021-03-04T05:06:07Z or 2021-03-04T05:06:07.890Z.
 */
object DateParser {

    /** Throws ParseException when the text does not start with such a date. */
    @JvmStatic
    fun parse(text: String): Date {
        // Any dot in the text picks the pattern with milliseconds.
        val pattern = if (text.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // A new format per call, because SimpleDateFormat is not thread-safe. Locale.US makes
        // digits parse the same on every device.
        val format = SimpleDateFormat(pattern, Locale.US)
        // 'Z' is a literal in the pattern, so the zone comes from this setting.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.parse(text)
    }
}
