/*
 * Checks HexCodec's conversions between hex strings, numbers, bit strings and ASCII, and the CRC
 * and byte-sum checksums, all through the shared HexCodec.INSTANCE.
 */
package cyvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.regerakit.constant.ByteLengthType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The register conversions that the kits' item parsers and Modbus frames rest on. */
@RunWith(RobolectricTestRunner.class) // asciiToHex logs through android.util.Log
public class HexCodecTest {

    private final HexCodec codec = HexCodec.INSTANCE;

    @Test
    public void hexToLongNarrowsOnlyWhenSigned() {
        // isSingned=true keeps the raw value; false reads it as a signed value of the byte length.
        assertEquals(65535L, codec.hexToLong("FFFF", true, ByteLengthType.Length2));
        // FFFF is 65535, which read as a two-byte signed value is -1.
        assertEquals(-1L, codec.hexToLong("FFFF", false, ByteLengthType.Length2));
        // FE is 254, which read as a one-byte signed value is -2.
        assertEquals(-2L, codec.hexToLong("FE", false, ByteLengthType.Length1));
        // Empty or non-hex input gives 0 rather than an exception.
        assertEquals(0L, codec.hexToLong("", true, ByteLengthType.Length2));
        assertEquals(0L, codec.hexToLong("zz", true, ByteLengthType.Length2));
    }

    @Test
    public void toHexPadsAndMasksToTheByteLength() {
        // 10 is A in hex, padded to four digits for two bytes.
        assertEquals("000A", codec.toHex(10L, false, ByteLengthType.Length2));
        // -1 masked to one byte is FF; masked to two bytes it is FFFF.
        assertEquals("FF", codec.toHex(-1L, false, ByteLengthType.Length1));
        assertEquals("FFFF", codec.toHex(-1L, false, ByteLengthType.Length2));
    }

    @Test
    public void bitsCountFromTheRight() {
        // Two bytes give 16 bits; 0x0005 ends in 101.
        assertEquals("0000000000000101", codec.hexToBinary("0005", true, ByteLengthType.Length2));
        // These strings are binary, with bit 0 the rightmost character; index 9 is past the four
        // characters and reads false instead of throwing.
        assertTrue(codec.isBitSet("0101", 0));
        assertFalse(codec.isBitSet("0101", 1));
        assertFalse(codec.isBitSet("0101", 9));
        assertEquals("0111", codec.setBit("0101", 1, true));
        // Binary 101 is 5, padded to four hex digits.
        assertEquals("0005", codec.binaryToHex("101", false, ByteLengthType.Length2));
    }

    @Test
    public void splitsFramesIntoBytesAndRegisters() {
        // Odd-length input gets a leading zero, so "ABC" splits as 0A, BC.
        assertArrayEquals(new String[] {"0A", "BC"}, codec.splitHexBytes("ABC"));
        assertArrayEquals(new String[] {"0102", "0304"}, codec.splitHexChunks("01020304", 4));
        assertEquals("AB", codec.hexToAscii("4142"));
        // A is 0x41 and B is 0x42; four bytes give eight digits, padded on the left with zeros.
        assertEquals("00004142", codec.asciiToHex("AB", false, ByteLengthType.Length4));
    }

    @Test
    public void modbusCrcAndSumChecksum() {
        // Read holding register 0, one register, slave 1: CRC 0x0A84, sent low byte first.
        assertEquals("840A", codec.crc16Hex("010300000001"));
        // Checksum's crc16 gives the same result as the codec's.
        assertEquals("840A", Checksum.INSTANCE.crc16("010300000001"));
        // 0x01 + 0xFF = 0x100, and only the low byte, 00, is kept.
        assertEquals("00", codec.byteSumChecksum("01FF"));
    }
}
