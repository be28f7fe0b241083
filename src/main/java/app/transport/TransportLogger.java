/*
 * Wraps android.util.Log and prefixes each tag with TransportRuntime. Only error and warnFormat
 * write an entry; the debug, info and debugFormat variants build the tag and the text and emit
 * nothing.
 */
package app.transport;

import android.util.Log;

/**
 * Logger utility for transport runtime
 *
 */
public final class TransportLogger {

    private static String prefixTag(String tag) {
        return "TransportRuntime." + tag;
    }

    private TransportLogger() {
    }

    public static void error(String tag, String text, Throwable e) {
        Log.e(prefixTag(tag), text, e);
    }

    public static void warnFormat(String tag, String text, Object arg) {
        Log.w(prefixTag(tag), String.format(text, arg));
    }

    public static void debug(String tag, String text) {
        prefixTag(tag);
    }

    /**
     * Formatting still runs here, so a pattern that does not match its arguments throws an
     * IllegalFormatException even though nothing is logged.
     */
    public static void debugFormat(String tag, String text, Object arg) {
        prefixTag(tag);
        String.format(text, arg);
    }

    public static void info(String tag, String text) {
        prefixTag(tag);
    }

    public static void debugFormat(String tag, String text, Object arg1, Object arg2) {
        prefixTag(tag);
        String.format(text, arg1, arg2);
    }

    public static void debugFormatVarargs(String tag, String text, Object... args) {
        prefixTag(tag);
        String.format(text, args);
    }
}
