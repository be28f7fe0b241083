/*
 * Stand-in for the data center that takes the kit's log points (a server, not rebuilt): it listens on loopback
 * only (the setting "logger.host", 127.0.0.1 when unset, on a free port), keeps each body posted to it and
 * answers 200. The app reaches it when JavaScript's data-center host (LogPointManager's host) is its url().
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
            InetAddress lo = InetAddress.getByName(System.getProperty("logger.host", "127.0.0.1"));
            http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            http.createContext("/", exchange -> {
                POSTED.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            http.start();
        }
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }
}
