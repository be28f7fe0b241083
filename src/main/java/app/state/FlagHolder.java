/*
 * Mutable holder for a single boolean flag, false unless the constructor or setter sets it.
 */
package app.state;

/**
 * flag holder
 */
public class FlagHolder {
    private boolean enabled;

    public FlagHolder() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
