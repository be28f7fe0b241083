/*
 * Pins down the frame rules beneath the logger links. These cover the Modbus CRC byte order and
 * the AT+INVDATA wrapper, how an A5 reply yields its text, and how AT answers split into fields.
 * They also cover null results for input too short to parse, the A5V2 build, encrypt, unpack and
 * decrypt round trip under AES-GCM, and splitting a command into 20-byte packets. The last checks
 * are login nonce handling and odd-length hex. A5V2PacketHandler and A5V2AesGcmEncrypt are shared
 * singletons, so the packet length and the nonces already seen carry over between tests.
 */
package com.draradex.localmodelibraryble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt;
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame;
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData;
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler;
import com.draradex.localmodelibraryble.util.AtCommands;
import com.draradex.localmodelibraryble.util.ByteCodec;
import com.draradex.localmodelibraryble.util.HexConversionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The logger frame rules that the BLE and Wi-Fi links rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoggerFrameTest {
    /**
     * The Modbus request 010300000002 followed by its CRC, low byte first, inside the AT+INVDATA
     * command; later tests use it as the payload to frame.
     */
    private static final String CMD = "AT+INVDATA=8,010300000002C40B\r\n";

    @Test
    public void modbusCrcIsSentLowByteFirst() {
        byte[] frame = ByteCodec.hexToBytes("010300000002");
        // crc16 gives the checksum as high-byte-first hex, and toLittleEndianHex swaps its two
        // bytes into the order they are sent. The standard check string 123456789 gives 4B37,
        // which confirms the byte order crc16 uses.
        assertEquals("C40B", HexConversionUtils.INSTANCE.toLittleEndianHex(HexConversionUtils.INSTANCE.crc16(frame)));
        assertEquals("4B37", HexConversionUtils.INSTANCE.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(CMD, AtCommands.buildInvDataCommand("010300000002C40B"));
    }

    @Test
    public void a5ReplyTextIsTakenAfterTheFourteenByteHeader() {
        String text = "+ok=0103040002010591CB\r\n";
        // The reply's text sits after the header fields and before the final two bytes.
        // parseDataWithMode must return exactly that text, line ends included.
        String reply = "A5" + "2600" + "1015" + "0000" + "D2029649" + "01" + "01" + "000000000000000000000000"
                + ByteCodec.bytesToHex(text.getBytes(StandardCharsets.US_ASCII)) + "00" + "15";
        assertEquals(text, AtCommands.parseDataWithMode(reply, false));
        // Answers are split on commas after +ok=. getResponseValue gives the second field, and
        // isResponseOk is true for a first field of 1 and false for 0.
        assertEquals("1", AtCommands.splitResponse("+ok=1,abc,0\r\n")[0]);
        assertEquals("abc", AtCommands.getResponseValue("+ok=1,abc,0\r\n"));
        assertTrue(AtCommands.isResponseOk("+ok=1,abc,0\r\n"));
        assertFalse(AtCommands.isResponseOk("+ok=0\r\n"));
    }

    @Test
    public void aReplyTooShortToParseGivesNothing() {
        // Each parser returns null for input too short for it rather than throwing; an empty
        // answer splits into null.
        assertNull(AtCommands.parseDataWithMode("A50100", true));
        assertNull(A5V2PacketHandler.INSTANCE.unpackFrame(new byte[]{(byte) 0xA5, 0x01, 0x00}));
        assertNull(A5V2CoreData.A5V2CoreDataParser.parseFromBytes(new byte[14]));
        assertNull(AtCommands.splitResponse(""));
    }

    @Test
    public void a5v2FrameRoundTripsAndNeedsThePassword() {
        // buildFrameOrEmpty with frame type 01 wraps the command in one packet that starts with A5
        // and ends with 15.
        byte[] packet = new A5V2CommandFrame("SN000001", "12345678", CMD, "").buildFrameOrEmpty("01");
        assertEquals(0xA5, packet[0] & 0xFF);
        assertEquals(0x15, packet[packet.length - 1] & 0xFF);
        A5V2PacketHandler.UnpackResult r = A5V2PacketHandler.INSTANCE.unpackFrame(packet);
        assertNotNull(r);
        assertEquals("SN000001", r.getDeviceSN());
        // The unpacked cipher text, nonce and tag decrypt only with the same password; a wrong one
        // gives null.
        byte[] plain = A5V2AesGcmEncrypt.INSTANCE.decrypt(r.getEncryptedData(), "12345678", r.getNonce(), r.getTag(), null);
        A5V2CoreData core = A5V2CoreData.A5V2CoreDataParser.parseFromBytes(plain);
        assertNotNull(core);
        assertEquals("01", core.getFrameType());
        assertEquals(CMD, core.getSequence());
        assertNull(A5V2AesGcmEncrypt.INSTANCE.decrypt(r.getEncryptedData(), "87654321", r.getNonce(), r.getTag(), null));
        // a changed byte of the cipher text fails the GCM tag
        byte[] bad = r.getEncryptedData().clone();
        bad[0] ^= 1;
        assertNull(A5V2AesGcmEncrypt.INSTANCE.decrypt(bad, "12345678", r.getNonce(), r.getTag(), null));
        // Rebuilding from the unpacked parts with these header values gives the same bytes, so
        // unpacking loses nothing.
        assertArrayEquals(packet, A5V2PacketHandler.INSTANCE.buildPacket(r.getEncryptedData(), r.getNonce(), r.getTag(),
                "SN000001", 0x21, 0x45, 1, 1));
    }

    @Test
    public void aCommandStillGoesOutWhenThePacketLengthIsMtu23sPayload() {
        // 20 bytes is what one packet carries at an ATT MTU of 23, less its 3-byte header. The
        // 31-byte command alone exceeds that, so it must be split into several packets, and
        // decodePackets must join and decrypt them.
        A5V2PacketHandler.INSTANCE.setMaxPacketLength(20);
        try {
            List<byte[]> packets = new ArrayList<>();
            for (A5V2CommandFrame f : new A5V2CommandFrame("SN000001", "12345678", CMD, "").buildFrameList("01")) {
                packets.add(f.getPacket());
            }
            byte[] plain = A5V2PacketHandler.INSTANCE.decodePackets(packets, "12345678");
            assertEquals(CMD, A5V2CoreData.A5V2CoreDataParser.parseFromBytes(plain).getSequence());
        } finally {
            // Restored in finally because the handler is a singleton and later tests build packets
            // with its length.
            A5V2PacketHandler.INSTANCE.setMaxPacketLength(240);
        }
    }

    @Test
    public void loginAnswerSplitsIntoNonceAndHmacAndANonceCountsOnce() {
        String nonce = "0123456789ABCDEF0123456789ABCDEF";
        String answer = "+ok=1," + nonce + "ffee" + ",0\r\n";
        // The field after 1 holds a 32-hex-digit nonce followed by the HMAC; the two getters split
        // it after the nonce digits, here leaving ffee.
        assertEquals(nonce, AtCommands.getEncryptedValue(answer));
        assertEquals("ffee", AtCommands.getDecryptedValue(answer));
        // containsKey answers true for this nonce the first time and false the next, so each nonce
        // it sees is recorded and counts only once.
        assertTrue(A5V2AesGcmEncrypt.instance.containsKey(nonce));
        assertFalse(A5V2AesGcmEncrypt.instance.containsKey(nonce));
    }

    @Test
    public void anOddLengthHexStringGetsALeadingZero() {
        // An odd digit count is padded at the front, so ABC reads as 0ABC in both codec classes.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xBC}, ByteCodec.hexToBytes("ABC"));
        assertArrayEquals(new String[]{"0A", "BC"}, ByteCodec.splitHexPairs("ABC"));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xBC}, codec.ByteUtil.parseHexBytes("ABC"));
        assertArrayEquals(new String[]{"0A", "BC"}, codec.ByteUtil.splitHexPairs("ABC"));
    }
}
