/*
 * Replacement for the Wi-Fi configuration library that help/WifiConfigurator calls (packages wificonfig and convert,
 * served by no registry); own code, written from its caller. ConfigWorker sends the Wi-Fi name, the router's BSSID
 * and the password in its own simple UDP datagram to the port of the setting "wificonfig.port" (48895) on the host of
 * the setting "logger.host" (the broadcast address when unset), again and again until loggers answer or the
 * "wificonfig.timeout" (60000 ms) runs out. The datagram: "WCFG", 0x01, SSID length, SSID, BSSID (6 bytes),
 * password length, password. A logger answers "WCFG", 0x02, its MAC (6 bytes) when it has heard the network, and
 * "WCFG", 0x03, its MAC, its IPv4 address (4 bytes) once it has joined it.
 */
package convert;

import java.nio.charset.StandardCharsets;

public final class ByteConverter {
    private ByteConverter() {
    }

    /** The text as UTF-8 bytes. */
    public static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
