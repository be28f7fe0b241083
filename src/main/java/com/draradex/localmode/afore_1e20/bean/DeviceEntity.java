package com.draradex.localmode.afore_1e20.bean;

/**
 * The device this screen talks to (its serial number) and the permission password the user
 * entered. PERMISSIONS holds the four permission passwords that the screen and the catalogs'
 * "permissions" lists compare with; their values are not in this tree, so every entry is empty
 * and no password is accepted.
 */
public final class DeviceEntity {
    public static final String[] PERMISSIONS = new String[4];

    private static final DeviceEntity INSTANCE = new DeviceEntity();

    private String deviceSN;
    private String paramsPwd;

    private DeviceEntity() {
    }

    public static DeviceEntity getInstance() {
        return INSTANCE;
    }

    /**
     * True when the value is one of the permission passwords.
     */
    public static boolean isValidPassword(String value) {
        if (value == null) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (value.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getParamsPwd() {
        return paramsPwd;
    }

    public void setParamsPwd(String paramsPwd) {
        this.paramsPwd = paramsPwd;
    }
}
