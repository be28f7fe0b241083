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
import com.draradex.localmodelibraryble.tcp.CommandRequest;
import com.draradex.localmodelibraryble.util.AtCommands;
import com.draradex.localmodelibraryble.util.ByteCodec;
import com.draradex.localmodelibraryble.util.HexConversionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The logger frame rules that the BLE and Wi-Fi links rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoggerFrameTest {
    private static final String CMD = "AT+INVDATA=8,010300000002C40B\r\n";

    @Test
    public void modbusCrcIsSentLowByteFirst() {
        byte[] frame = ByteCodec.hexToBytes("010300000002");
        assertEquals("C40B", HexConversionUtils.INSTANCE.toLittleEndianHex(HexConversionUtils.INSTANCE.crc16(frame)));
        assertEquals("4B37", HexConversionUtils.INSTANCE.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(CMD, AtCommands.buildInvDataCommand("010300000002C40B"));
    }

    @Test
    public void a5RequestCarriesTheAtTextWithLengthSerialAndChecksum() {
        String hex = new CommandRequest("1234567890", CMD).toString();
        byte[] b = ByteCodec.hexToBytes(hex);
        assertEquals(0xA5, b[0] & 0xFF);
        assertEquals(0x15, b[b.length - 1] & 0xFF);
        // the data length, low byte first, counts the 15 header bytes and the text without CR LF
        int text = CMD.length() - 2;
        assertEquals(15 + text, (b[1] & 0xFF) | (b[2] & 0xFF) << 8);
        assertEquals("1045", hex.substring(6, 10));
        // serial 1234567890 = 0x499602D2, low byte first
        assertEquals("D2029649", hex.substring(14, 22));
        assertEquals("01", hex.substring(22, 24));
        assertEquals(CMD.trim(), new String(java.util.Arrays.copyOfRange(b, 26, 26 + text), StandardCharsets.US_ASCII));
        int sum = 0;
        for (int i = 1; i < b.length - 2; i++) sum += b[i] & 0xFF;
        assertEquals(sum & 0xFF, b[b.length - 2] & 0xFF);
    }

    @Test
    public void a5RequestCarriesTheModbusFrameAfterFifteenHeaderBytes() {
        // read registers 0..1 (function 03) from logger 2712345678 = 0xA1AB1C4E, low byte first
        String frame = new protocol.RequestFrame("2712345678", new app.protocol.RegisterFrame("03", 0, 1)).toString();
        assertEquals("A5" + "1700" + "1045" + "0000" + "4E1CABA1" + "02" + "0000" + "000000000000000000000000"
                + "010300000002C40B" + "F9" + "15", frame);
    }

    @Test
    public void a5ReplyGivesTheModbusDataAfterTheFourteenByteHeader() {
        protocol2.DataFrame reply = new protocol2.DataFrame("A51700101500004E1CABA10201000000000000000000000000"
                + "010304000201059A60" + "FF15");
        assertEquals("01", reply.getPrefix());
        assertEquals("03", reply.getCode());
        assertEquals("04", reply.getVersion());
        assertEquals("00020105", reply.getData());
    }

    @Test
    public void a5ReplyTextIsTakenAfterTheFourteenByteHeader() {
        String text = "+ok=0103040002010591CB\r\n";
        String reply = "A5" + "2600" + "1015" + "0000" + "D2029649" + "01" + "01" + "000000000000000000000000"
                + ByteCodec.bytesToHex(text.getBytes(StandardCharsets.US_ASCII)) + "00" + "15";
        assertEquals(text, AtCommands.parseDataWithMode(reply, false));
        assertEquals("1", AtCommands.splitResponse("+ok=1,abc,0\r\n")[0]);
        assertEquals("abc", AtCommands.getResponseValue("+ok=1,abc,0\r\n"));
        assertTrue(AtCommands.isResponseOk("+ok=1,abc,0\r\n"));
        assertFalse(AtCommands.isResponseOk("+ok=0\r\n"));
    }

    @Test
    public void aReplyTooShortToParseGivesNothing() {
        assertNull(AtCommands.parseDataWithMode("A50100", true));
        assertNull(A5V2PacketHandler.INSTANCE.unpackFrame(new byte[]{(byte) 0xA5, 0x01, 0x00}));
        assertNull(A5V2CoreData.A5V2CoreDataParser.parseFromBytes(new byte[14]));
        assertNull(AtCommands.splitResponse(""));
    }

    @Test
    public void a5v2FrameRoundTripsAndNeedsThePassword() {
        byte[] packet = new A5V2CommandFrame("SN000001", "12345678", CMD, "").buildFrameOrEmpty("01");
        assertEquals(0xA5, packet[0] & 0xFF);
        assertEquals(0x15, packet[packet.length - 1] & 0xFF);
        A5V2PacketHandler.UnpackResult r = A5V2PacketHandler.INSTANCE.unpackFrame(packet);
        assertNotNull(r);
        assertEquals("SN000001", r.getDeviceSN());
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
        assertArrayEquals(packet, A5V2PacketHandler.INSTANCE.buildPacket(r.getEncryptedData(), r.getNonce(), r.getTag(),
                "SN000001", 0x21, 0x45, 1, 1));
    }

    @Test
    public void loginAnswerSplitsIntoNonceAndHmacAndANonceCountsOnce() {
        String nonce = "0123456789ABCDEF0123456789ABCDEF";
        String answer = "+ok=1," + nonce + "ffee" + ",0\r\n";
        assertEquals(nonce, AtCommands.getEncryptedValue(answer));
        assertEquals("ffee", AtCommands.getDecryptedValue(answer));
        assertTrue(A5V2AesGcmEncrypt.instance.containsKey(nonce));
        assertFalse(A5V2AesGcmEncrypt.instance.containsKey(nonce));
    }
}
