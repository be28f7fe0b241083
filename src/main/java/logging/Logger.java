package logging;

import android.util.Log;

/**
 * Debug log lines of the common widgets (RealTimeFlowView's animation positions).
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
