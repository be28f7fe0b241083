/*
 * Reads the current instant and turns instants into text through SimpleDateFormat in the default
 * locale.
 */
package app.util2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    fun getCurrentTimeMillis(): Long {
        return getCurrentDate(TimeZone.getDefault()).time
    }

    /**
     * Formatting uses the default time zone, so the same millis print differently on devices set
     * to different zones.
     */
    fun formatTime(millis: Long = getCurrentTimeMillis(), pattern: String? = "yyyy-MM-dd HH:mm:ss.SSS"): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(Date(millis))
    }

    fun formatNow(pattern: String? = "yyyy-MM-dd HH:mm:ss.SSS"): String {
        return formatTime(System.currentTimeMillis(), pattern)
    }

    /**
     * The zone changes only Calendar's field view; the returned Date is the same instant whatever
     * zone is passed.
     */
    fun getCurrentDate(timeZone: TimeZone? = TimeZone.getDefault()): Date {
        val dateLocal = Calendar.getInstance()
        if (timeZone != null) {
            dateLocal.timeZone = timeZone
        }
        return dateLocal.time
    }
}
