/*
 * Replacement for the Wi-Fi configuration library that help/WifiConfigurator calls (packages wificonfig and convert,
 * served by no registry); own code, written from its caller. ConfigWorker sends the Wi-Fi name, the router's BSSID
 * and the password in its own simple UDP datagram to the port of the setting "wificonfig.port" (48895) on the host of
 * the setting "logger.host" (the broadcast address when unset), again and again until loggers answer or the
 * "wificonfig.timeout" (60000 ms) runs out. The datagram: "WCFG", 0x01, SSID length, SSID, BSSID (6 bytes),
 * password length, password. A logger answers "WCFG", 0x02, its MAC (6 bytes) when it has heard the network, and
 * "WCFG", 0x03, its MAC, its IPv4 address (4 bytes) once it has joined it.
 */
package wificonfig;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** One run: sends the network every 200 ms and collects the loggers' answers. */
public class ConfigWorker implements ConfigTaskListener {
    static final byte[] MAGIC = {'W', 'C', 'F', 'G'};
    static final int SEND = 1, HEARD = 2, JOINED = 3;

    private final byte[] datagram;
    private volatile boolean cancelled;
    private boolean skipTwiceConnect;
    private ConfigResultListener resultListener;

    public ConfigWorker(byte[] ssid, byte[] bssid, byte[] password, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MAGIC, 0, MAGIC.length);
        out.write(SEND);
        out.write(ssid.length);
        out.write(ssid, 0, ssid.length);
        out.write(bssid, 0, bssid.length);
        out.write(password.length);
        out.write(password, 0, password.length);
        datagram = out.toByteArray();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void setSkipTwiceConnect(boolean skip) {
        skipTwiceConnect = skip;
    }

    @Override
    public void setResultListener(ConfigResultListener listener) {
        resultListener = listener;
    }

    @Override
    public List<ConfigResult> runForResults(int count) {
        List<ConfigResult> results = new ArrayList<>();
        Set<String> configured = new HashSet<>();
        int wanted = skipTwiceConnect ? HEARD : JOINED;
        long end = System.currentTimeMillis() + Long.getLong("wificonfig.timeout", 60000L);
        long nextSend = 0;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(100);
            InetAddress to = InetAddress.getByName(System.getProperty("logger.host", "255.255.255.255"));
            int port = Integer.getInteger("wificonfig.port", 48895);
            byte[] buf = new byte[64];
            while (!cancelled && System.currentTimeMillis() < end && (count <= 0 || results.size() < count)) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(datagram, datagram.length, to, port));
                    nextSend = System.currentTimeMillis() + 200;
                }
                DatagramPacket reply = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                byte[] r = reply.getData();
                int n = reply.getLength();
                if (n >= (wanted == JOINED ? 15 : 11) && r[0] == MAGIC[0] && r[1] == MAGIC[1] && r[2] == MAGIC[2]
                        && r[3] == MAGIC[3] && r[4] == wanted && configured.add(new String(r, 5, 6, "ISO-8859-1"))) {
                    ConfigResult result = new ConfigResult(true, false);
                    results.add(result);
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                }
            }
        } catch (IOException e) {
            // no network to send on: the run ends unconfigured
        }
        if (results.isEmpty()) {
            results.add(new ConfigResult(false, cancelled));
        }
        return results;
    }
}
