package appsupport;

import android.util.Log;

/**
 * Reports an exception the code caught and carried on from. No crash-report service is part of
 * this build, so the report goes to the log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w("ErrorReporter", "caught", e);
    }
}
