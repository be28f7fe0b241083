/*
 * Static logging helpers over android.util.Log that build each tag from the shared tag prefix plus
 * either a caller-given tag or a simple class name. The level-checked methods compare the shared
 * level field with Log priority constants and return early when level is higher than their own
 * priority.
 */
package log;

import android.util.Log;

public class Logger {

    /**
     * Holds a Log priority constant; setting it to Log.ERROR, for example, makes logWarn return
     * early while logError still writes.
     */
    public static int level = Log.VERBOSE;
    public static String tag = "";


    public static void logError(Object object, String msg) {
        if (level > Log.ERROR) return;
        if (msg == null) {
            msg = "";
        }
        // A Class argument is named directly, so static code can pass Foo.class; a null object
        // reaches getClass and throws NullPointerException.
        if (object instanceof Class<?>) {
            Log.e(tag + ((Class<?>) object).getSimpleName(), msg);
        } else {
            Log.e(tag + object.getClass().getSimpleName(), msg);
        }
    }

    /**
     * Writes without consulting level.
     */
    public static void errorTag(String objectTag, String msg) {
        Log.e(tag + objectTag, msg);
    }


    public static void logWarn(Object object, String msg) {
        if (level > Log.WARN) return;
        if (msg == null) {
            msg = "";
        }
        if (object instanceof Class<?>) {
            Log.w(tag + ((Class<?>) object).getSimpleName(), msg);
        } else {
            Log.w(tag + object.getClass().getSimpleName(), msg);
        }
    }

    public static void warnTag(String objectTag, String msg) {
        Log.w(tag + objectTag, msg);
    }


    public static void logInfo(Object object, String msg) {
        if (level > Log.INFO) return;
        if (object instanceof Class<?>) {
        } else {
            object.getClass();
        }
    }

    public static void logDebug(Object object, String msg) {
        if (level > Log.DEBUG) return;
        if (object instanceof Class<?>) {
        } else {
            object.getClass();
        }
    }

    public static void debugTag(String objectTag, String msg) {
    }

    public static void logVerbose(Object object, String msg) {
        if (level > Log.VERBOSE) return;
        if (object instanceof Class<?>) {
        } else {
            object.getClass();
        }
    }

    public static void verboseTag(String objectTag, String msg) {
    }

    public static void infoTag(String objectTag, String msg) {
    }
}
