package app.util

import app.prefs.CryptoCurrency
import java.text.NumberFormat

/**
 * Numbers as the screens show them, in the device's locale. A missing number shows as "-".
 */
object FormatUtil {

    private fun format(value: Double?, digits: Int): String {
        if (value == null) return "-"
        // A new instance per call: NumberFormat is not thread-safe and follows the current locale.
        val format = NumberFormat.getNumberInstance()
        // Equal minimum and maximum fix the decimals. In a US locale, 1.5 with 2 digits shows
        // "1.50", and 1234.567 shows "1,234.57".
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        return format.format(value)
    }

    /** The currency's symbol and the value with the currency's decimals, e.g. "R$ 1,234.50". */
    @JvmStatic
    fun formatCurrency(value: Double?, currency: CryptoCurrency): String =
        if (value == null) "-" else currency.symbol + " " + format(value, currency.decimals)

    /** The value with two decimals and a percent sign, e.g. "1.25%". */
    @JvmStatic
    fun formatPercent(value: Double?): String = if (value == null) "-" else format(value, 2) + "%"

    @JvmStatic
    fun formatVolume(volume: Double?): String = format(volume, 2)

    @JvmStatic
    fun formatValue(value: Double?, digits: Int): String = format(value, digits)
}
