package contract;

/** A real-time page asks its host to lock or free the catalog strip and the refresh control. */
public interface InputEnabledCallback {
    void setInputEnabled(boolean enabled);
}
