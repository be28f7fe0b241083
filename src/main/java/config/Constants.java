package config;

import java.util.UUID;

import constants.ServiceUuids;

/** The BLE configuration's defaults. */
public final class Constants {
    /** The loggers' GATT services, each row [service, write characteristic, notify characteristic]. */
    public static final UUID[][] DEFAULT_LOG = ServiceUuids.A_5_Services;

    private Constants() {
    }
}
