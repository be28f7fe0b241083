package com.draradex.localmodelibraryble.tcp;

import static org.junit.Assert.assertEquals;

import com.draradex.localmodelibraryble.constant.CommandType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LoggerStandIn;

/** Reads registers from the logger stand-in through TcpClient: the A5 frame path, the plain AT path and
 * the A5V2 session frame. */
@RunWith(RobolectricTestRunner.class)
public class TcpClientStandInTest {
    // read 2 holding registers from 0x0000: the table holds 0002 and 0105
    private static final String READ = "AT+INVDATA=8,010300000002C40B\r\n";
    /**
     * Reply to READ: byte count 04, the registers 0002 and 0105, then the reply's CRC.
     */
    private static final String ANSWER = "+ok=010304000201059A60";

    @BeforeClass
    public static void startLogger() {
        LoggerStandIn.start();
    }

    /**
     * A null cmd logs in instead of sending a command.
     */
    private static String send(String cmd, CommandType type) {
        final String[] result = new String[1];
        TcpCallback cb = new TcpCallback() {
            @Override
            public void onResult(int code, List<String> data, List<byte[]> bytes) {
                // A missing or empty data list is stored as an empty string.
                result[0] = data == null || data.isEmpty() ? "" : data.get(0);
            }

            @Override
            public void onError(int code, Throwable t) {
                result[0] = "error " + code + " " + t;
            }
        };
        TcpClient client = TcpClient.getInstance();
        if (cmd == null) {
            client.login("1234567890", "12345678", cb);
        } else {
            client.sendCommandTyped(cmd, type, 1, cb);
        }
        return testsupport.Screens.await(() -> result[0]);
    }

    /** Two reads queued back to back: each caller gets the reply to its own command. */
    @Test
    public void queuedCommandsEachGetTheirOwnReply() {
        final String[] replies = new String[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            // The second command reads one register at 0001; both commands are queued before
            // either reply is awaited.
            TcpClient.getInstance().sendCommandTyped(n == 0 ? READ : "AT+INVDATA=8,010300010001D5CA\r\n", CommandType.PLAIN_TEXT, 1, new TcpCallback() {
                @Override
                public void onResult(int code, List<String> data, List<byte[]> bytes) {
                    replies[n] = data == null || data.isEmpty() ? "" : data.get(0);
                }

                @Override
                public void onError(int code, Throwable t) {
                    replies[n] = "error " + code + " " + t;
                }
            });
        }
        assertEquals(ANSWER, String.valueOf(testsupport.Screens.await(() -> replies[0])).trim());
        // The second reply holds only register 0105, so a reply handed to the wrong caller fails
        // one of the two checks.
        assertEquals("+ok=010302010579D7", String.valueOf(testsupport.Screens.await(() -> replies[1])).trim());
    }

    @Test
    public void readsRegistersThroughEachFrameOfTheTcpLink() {
        // The login's own +ok=0 answer is stripped, so any other text in it fails the check.
        assertEquals("", send(null, null).replace("+ok=0\r\n\r\n", ""));
        // The same read over A5, plain text and A5V2 must give the same reply once trailing line
        // ends are trimmed.
        assertEquals(ANSWER, send(READ, CommandType.A5).trim());
        assertEquals(ANSWER, send(READ, CommandType.PLAIN_TEXT).trim());
        assertEquals(ANSWER, send(READ, CommandType.A5V2).trim());
    }
}
