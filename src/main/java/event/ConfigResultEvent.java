package event;

/**
 * Posted on the EventBus when a logger's network set-up ends: which app ran it, when, and whether
 * it succeeded (and, for a failure page, the code it shows; 0 otherwise).
 */
public class ConfigResultEvent {
    public final String appName;
    public final long time;
    public final boolean success;
    public final int errorCode;

    public ConfigResultEvent(String appName, long time, boolean success) {
        this(appName, time, success, 0);
    }

    public ConfigResultEvent(String appName, long time, boolean success, int errorCode) {
        this.appName = appName;
        this.time = time;
        this.success = success;
        this.errorCode = errorCode;
    }
}
