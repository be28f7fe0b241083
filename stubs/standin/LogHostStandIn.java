/*
 * Stand-in for the data center that takes the kit's log points (a server, not rebuilt): it listens on loopback
 * only, at the setting "log.host" (http://<logger.host>:8004 in the start and the tests; unset: logger.host, or
 * 127.0.0.1, on a free port; a free port too when that one is taken), keeps and prints each body posted to it and
 * answers 200. The app reaches it when JavaScript's data-center host (LogPointManager's host) is its url().
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogHostStandIn {
    public static final List<String> POSTED = new CopyOnWriteArrayList<>();
    private static HttpServer http;

    private LogHostStandIn() {
    }

    /** Starts it once; gives its address, http://host:port. */
    public static synchronized String url() throws IOException {
        if (http == null) {
            URI at = URI.create(System.getProperty("log.host", "http://" + System.getProperty("logger.host", "127.0.0.1")));
            InetAddress lo = InetAddress.getByName(at.getHost());
            try {
                http = HttpServer.create(new InetSocketAddress(lo, Math.max(at.getPort(), 0)), 0);
            } catch (BindException e) {
                http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            }
            http.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                POSTED.add(body);
                System.out.println("  (the data center takes " + exchange.getRequestURI() + " " + body + ")");
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            http.start();
        }
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }
}
