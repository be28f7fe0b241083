package device.base;

import idcode.DeviceCode;

/** A reply's header fields with the device code that follows them. */
public abstract class BaseInfo {

    private DeviceCode deviceCode;

    public DeviceCode getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(DeviceCode deviceCode) {
        this.deviceCode = deviceCode;
    }

    /** The device code's hex text, written after the header fields; empty without one. */
    protected String getSuffix() {
        return deviceCode == null || deviceCode.getCode() == null ? "" : deviceCode.getCode();
    }
}
