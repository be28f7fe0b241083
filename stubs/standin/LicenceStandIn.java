/*
 * Stand-in for the SDK licence server (deviceConfig-s/sdk/check), which is not rebuilt: it listens on loopback
 * only and refuses every authorization, whatever sdkId and token the app posts. The app reaches it when the
 * setting "sdk.check" is http://127.0.0.1:<port>; without it the app keeps its own server's address.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class LicenceStandIn {
    private static boolean started;

    private LicenceStandIn() {
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        int port = URI.create(System.getProperty("sdk.check", "http://127.0.0.1:8001")).getPort();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/deviceConfig-s/sdk/check", exchange -> {
                exchange.getRequestBody().readAllBytes();
                byte[] refused = "false".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, refused.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(refused);
                }
            });
            http.start();
        } catch (IOException e) {
            System.err.println("licence stand-in: " + e.getMessage());
        }
    }
}
