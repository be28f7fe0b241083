/*
 * Formats timestamps with SimpleDateFormat in the device's default locale, using a
 * millisecond-precision pattern by default. The current instant is read through Calendar.
 */
package app.ble.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {
    fun formatNow(pattern: String? = "yyyy-MM-dd HH:mm:ss.SSS"): String =
        format(System.currentTimeMillis(), pattern)

    fun format(millis: Long = getDefaultTimeMillis(), pattern: String? = "yyyy-MM-dd HH:mm:ss.SSS"): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(Date(millis))
    }

    /**
     * Setting a zone on the Calendar does not move the instant, so this equals the current epoch
     * milliseconds.
     */
    fun getDefaultTimeMillis(): Long = getDateIn(TimeZone.getDefault()).time

    fun getDateIn(zone: TimeZone? = TimeZone.getDefault()): Date {
        val calendar = Calendar.getInstance()
        if (zone != null) {
            calendar.timeZone = zone
        }
        return calendar.time
    }
}
