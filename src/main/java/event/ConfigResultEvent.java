package event;

/**
 * Posted on the EventBus when a logger's network set-up ends: which app ran it, when, and whether
 * it succeeded.
 */
public class ConfigResultEvent {
    public final String appName;
    public final long time;
    public final boolean success;

    public ConfigResultEvent(String appName, long time, boolean success) {
        this.appName = appName;
        this.time = time;
        this.success = success;
    }
}
