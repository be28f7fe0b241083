package contract;

/** A parameters page asks its host to lock or free the catalog strip and the other pages. */
public interface DeviceCallback {
    void setInteractionEnabled(boolean enabled);
}
