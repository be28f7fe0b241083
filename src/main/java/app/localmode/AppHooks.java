package app.localmode;

import android.app.Activity;
import android.content.Context;

import java.util.Objects;

/**
 * App-level hooks. Default no-op.
 */
public class AppHooks {
    public static void warmUp() {
        // no-op default
    }

    public static void prepareContext(Context context) {
        // no-op default
    }

    public static void prepareActivity(Activity activity) {
        // no-op default
    }

    /**
     * The returned string is discarded, so nothing is recorded. A null exception yields "null"
     * rather than throwing.
     */
    public static void logException(Exception exception) {
        Objects.toString(exception);
    }
}
