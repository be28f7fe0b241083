/*
 * The logger stand-in's side of the Wi-Fi configuration datagram that stubs/wificonfig sends (a device, not rebuilt):
 * listens on UDP "wificonfig.port" (48895) on the stand-in's loopback address, takes the network the datagram carries
 * as the AT commands would set it (WSSSID, WSKEY), joins it (WANN gets an address) and answers "heard", then
 * "joined" with its MAC and address. Started by LoggerStandIn.start().
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class WifiConfigReceiver {
    private static final byte[] MAC = LoggerDevice.hex(LoggerDevice.MAC);

    private WifiConfigReceiver() {
    }

    static void start(InetAddress lo) {
        int port = Integer.getInteger("wificonfig.port", 48895);
        try {
            DatagramSocket udp = new DatagramSocket(new InetSocketAddress(lo, port));
            Thread t = new Thread(() -> {
                byte[] buf = new byte[512];
                try {
                    while (true) {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        udp.receive(p);
                        if (p.getAddress().isLoopbackAddress() && !LoggerDevice.off && join(p.getData(), p.getLength())) {
                            udp.send(reply(2, MAC, new byte[0], p));
                            udp.send(reply(3, MAC, lo.getAddress(), p));
                        }
                    }
                } catch (IOException ignored) {
                    // the socket went away
                }
            }, "logger-wificonfig");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            System.err.println("logger stand-in: UDP " + port + " " + e.getMessage());
        }
    }

    /** "WCFG", 0x01, SSID length, SSID, BSSID (6), password length, password: the logger takes that network. */
    private static boolean join(byte[] b, int n) {
        if (n < 13 || !new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("WCFG") || b[4] != 1) return false;
        int ssidLen = b[5] & 0xFF;
        int pwdAt = 6 + ssidLen + 6;
        if (ssidLen == 0 || pwdAt >= n || pwdAt + 1 + (b[pwdAt] & 0xFF) > n) return false;
        String ssid = new String(b, 6, ssidLen, StandardCharsets.UTF_8);
        String password = new String(b, pwdAt + 1, b[pwdAt] & 0xFF, StandardCharsets.UTF_8);
        LoggerDevice.join(ssid, password.isEmpty() ? "OPEN,NONE" : "WPA2PSK,AES," + password);
        return true;
    }

    private static DatagramPacket reply(int kind, byte[] mac, byte[] ip, DatagramPacket to) {
        byte[] r = new byte[5 + mac.length + ip.length];
        System.arraycopy("WCFG".getBytes(StandardCharsets.ISO_8859_1), 0, r, 0, 4);
        r[4] = (byte) kind;
        System.arraycopy(mac, 0, r, 5, mac.length);
        System.arraycopy(ip, 0, r, 5 + mac.length, ip.length);
        return new DatagramPacket(r, r.length, to.getSocketAddress());
    }
}
