/*
 * The logger stand-in's side of SmartLink (a device, not rebuilt). LoggerStandIn hands it each datagram on its UDP
 * port; a packet in the SmartLink sender's own encoding (stubs/com/hiflying/smartlink/v7/MulticastSmartLinker:
 * 'S' 'L' 01, then the SSID and the password, each after its one-byte length) sets the logger's network to that SSID
 * and password, as AT+IGCPW does, and is answered 'S' 'L' 02 "mac,ip,id": the logger's MAC, its new address and its
 * serial number.
 */
package standin;

import java.nio.charset.StandardCharsets;

final class SmartLinkReceiver {
    private SmartLinkReceiver() {
    }

    /** The answer to one datagram, or null when it is no SmartLink packet. */
    static byte[] answer(byte[] in, int length) {
        if (length < 5 || in[0] != 'S' || in[1] != 'L' || in[2] != 1) return null;
        int n = in[3] & 0xFF;
        if (5 + n > length || 5 + n + (in[4 + n] & 0xFF) != length) return null;
        String ssid = new String(in, 4, n, StandardCharsets.UTF_8);
        String password = new String(in, 5 + n, in[4 + n] & 0xFF, StandardCharsets.UTF_8);
        LoggerDevice.join(ssid, password.isEmpty() ? "OPEN,NONE" : "WPA2PSK,AES," + password);
        return ("SL\u0002" + LoggerDevice.MAC + "," + LoggerDevice.HOST + "," + LoggerDevice.SN).getBytes(StandardCharsets.UTF_8);
    }
}
