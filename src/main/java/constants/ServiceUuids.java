package constants;

import java.util.UUID;

import app.config2.BleConstants;

/**
 * The GATT tables BleConnectionManager searches, each row [service, write characteristic, notify characteristic].
 */
public final class ServiceUuids {
    /** The loggers' services for plain and AES-CBC commands. */
    public static final UUID[][] A_5_Services = BleConstants.SERVICE_UUIDS;

    /** The service of the A5V2 session: fee7, written on fec7, notifying on fec8. */
    public static final UUID[][] A_5_Services_bak = {
            new UUID[]{
                    UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb")
            }
    };

    public static final UUID[][] A_5_Services_default = A_5_Services_bak;

    private ServiceUuids() {
    }
}
