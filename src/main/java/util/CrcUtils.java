package util;

/**
 * The Modbus CRC16 of a hex frame, as it goes on the wire: low byte first, four hex digits.
 */
public final class CrcUtils {
    private CrcUtils() {
    }

    public static String calculate(String hex) {
        String crc = HexUtils.crc16(HexUtils.hexToBytes(hex)).toUpperCase();
        while (crc.length() < 4) {
            crc = "0" + crc;
        }
        return ProtocolUtils.reverseBytes(crc);
    }
}
