/*
 * Computes two checksums over a byte array: an additive sum modulo 256 and a reflected CRC-16.
 */
package app.util5;

public class ChecksumUtils {

    /**
     * 累和校验
     *
     * @param bytes 待检验字节
     * @return 结果
     */
    public static int sumChecksum(byte[] bytes) {

        int sumTmp = 0;
        for (byte b : bytes) {
            sumTmp += (b & 0xFF);
        }
        // Bytes are summed as unsigned values, so {0xFF, 0x02} totals 257 and returns 1.
        return sumTmp % 256;
    }

    /**
     * CRC16校验算法
     *
     * @param bytes 待检验字节
     * @return 检验码
     */
    public static short crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (int i = 0; i < bytes.length; i++) {
            crc ^= (bytes[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc >>= 1;
                    // The CRC starts from 0xFFFF and shifts right, XORing 0xA001 whenever the bit
                    // shifted out was 1.
                    crc ^= 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }

        crc &= 0xFFFF;
        return (short) crc;
    }
}
