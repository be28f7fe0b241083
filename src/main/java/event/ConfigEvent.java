package event;

/**
 * Posted on the EventBus when a logger's network set-up ends: which app ran it, when, and whether
 * it succeeded.
 */
public class ConfigEvent {
    public final String appName;
    public final long time;
    public final boolean success;

    public ConfigEvent(String appName, long time, boolean success) {
        this.appName = appName;
        this.time = time;
        this.success = success;
    }
}
