package util;

/**
 * The three-phase Afore model's reply text: the hex of a device frame without spaces or line
 * breaks, in upper case.
 */
public final class ModbusUtils {
    private ModbusUtils() {
    }

    public static String normalize(String hex) {
        return hex == null ? null : hex.replaceAll("\\s", "").toUpperCase();
    }
}
