package app.util

import java.text.DateFormat
import java.util.Date

/**
 * Dates as the screens show them, in the device's time zone and locale.
 */
object DateUtil {

    /** Short date and time, or "-" without a date. */
    @JvmStatic
    fun formatDateTime(date: Date?): String =
        if (date == null) "-" else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date)

    /**
     * The same instant for formatting in the device's time zone: DateParser reads the UTC text into
     * the instant itself, so nothing moves.
     */
    @JvmStatic
    fun toLocalDate(date: Date?): Date? = date
}
