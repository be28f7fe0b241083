package event;

/**
 * Posted on the EventBus when a logger's set-up in AP mode ends: which app ran it, when, whether it
 * succeeded, and the error code of a failure (0 for none).
 */
public class LoggerEvent {
    public final String appName;
    public final long time;
    public final boolean success;
    public final int errorCode;

    public LoggerEvent(String appName, long time, boolean success) {
        this(appName, time, success, 0);
    }

    public LoggerEvent(String appName, long time, boolean success, int errorCode) {
        this.appName = appName;
        this.time = time;
        this.success = success;
        this.errorCode = errorCode;
    }
}
