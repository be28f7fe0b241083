/*
 * Formats epoch milliseconds or a Date as 24-hour year-month-day time text in the device's default
 * time zone.
 */
package d2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text of the single-phase Afore model. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    public static String format(Date date) {
        // Builds a new formatter on each call, so no formatter instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
