/*
 * Mutable holder for one monitoring point. Code, name and unit come from the constructor. The
 * enabled, writable and readable flags start as false and can only be changed through their
 * setters.
 */
package app.model;

/**
 * 监控点信息
 */
public final class PointInfo {
    private String name;
    private String unit;
    /**
     * Numeric identifier of the point. setCode can replace it after construction.
     */
    private int code;

    /**
     * 监控点是否启用
     */
    private boolean enabled;

    /**
     * 监控点可写
     */
    private boolean writable;

    /**
     * 监控点可读
     */
    private boolean readable;

    /**
     * No value is checked, so a null name or unit is stored as given, and all three flags stay
     * false until they are set.
     */
    public PointInfo(int code, String name, String unit) {
        this.code = code;
        this.name = name;
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWritable() {
        return writable;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }
}
