/*
 * Timeout values in milliseconds, stored as int: 5 s short, 10 s for responses and writes, 15 s
 * long and 45 s very long.
 */
package app.config2;

/**
 * 超时时间（ms）
 */
public class TimeoutConstants {
    public static final int SHORT_TIMEOUT_MS = 5000;
    public static final int RESPONSE_TIMEOUT_MS = 10000;
    public static final int WRITE_TIMEOUT_MS = 10000;
    public static final int LONG_TIMEOUT_MS = 15000;
    public static final int VERY_LONG_TIMEOUT_MS = 45000;
}
