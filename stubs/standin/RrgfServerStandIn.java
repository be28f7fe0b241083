/*
 * Stand-in for the rrgf app's cloud server (not rebuilt), listening on loopback only. It answers the collector
 * look-up deviceConfig-s/mix/config/[open/]device/{sn} for the collectors on this machine, logger.sn (the Wi-Fi
 * logger) with localCommMode 1 and the two Bluetooth loggers logger.sn + 1 and + 2 with localCommMode 2; the look-up
 * of any other serial is refused (HTTP 404).
 * The app reaches it when the setting "rrgf.server" is http://127.0.0.1:<port>/; without it the app keeps its own
 * server's address.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class RrgfServerStandIn {
    private static boolean started;

    private RrgfServerStandIn() {
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        URI uri = URI.create(System.getProperty("rrgf.server", "http://127.0.0.1:8002/"));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
            http.createContext("/deviceConfig-s/mix/config/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String sn = path.substring(path.lastIndexOf('/') + 1);
                int status = 200;
                String body;
                if (mode(sn) == null) {
                    status = 404;
                    body = "{\"code\":\"404\",\"msg\":\"device not found\"}";
                } else {
                    body = "{\"deviceSn\":\"" + sn + "\",\"localCommMode\":\"" + mode(sn) + "\"}";
                }
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, out.length);
                try (OutputStream o = exchange.getResponseBody()) {
                    o.write(out);
                }
            });
            http.start();
        } catch (IOException e) {
            System.err.println("rrgf server stand-in: " + e.getMessage());
        }
    }

    private static String mode(String sn) {
        long base = Long.parseLong(LoggerDevice.SN);
        if (sn.equals(LoggerDevice.SN)) return "1";
        if (sn.equals(String.valueOf(base + 1)) || sn.equals(String.valueOf(base + 2))) return "2";
        return null;
    }
}
