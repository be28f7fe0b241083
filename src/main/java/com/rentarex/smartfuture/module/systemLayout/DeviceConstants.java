/*
 * Holds the string tokens that RNPhysicalLayoutManager compares, ignoring case, with incoming
 * panel types and cell statuses.
 */
package com.rentarex.smartfuture.module.systemLayout;

public class DeviceConstants {
    public static final String MODULE_TYPE = "MODULE";

    public static final String INVERTER_TYPE = "INVERTER";

    public static final String MICRO_INVERTER_TYPE = "MICRO_INVERTER";

    public static final String BLANK_STATUS = "BLANK";

    public static final String NO_DEVICE_STATUS = "NODEVICE";

    public static final String PLACED_STATUS = "PLACED";
}
