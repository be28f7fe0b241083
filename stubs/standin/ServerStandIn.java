/*
 * Stand-in for the app's server (ServerConfig's base URL, which JavaScript gives as serverUrl; not rebuilt), on
 * loopback only, at the setting "app.server" (http://<logger.host>:8003 in the start and the tests; a free port when
 * that one is taken, e.g. by the stand-in of another Robolectric sandbox in the same tests). It answers what
 * the set-up screens check a logger with, from the logger stand-ins' state (LoggerDevice):
 * - POST deviceConfig-s/mix/last-frame, a JSON array of serials: {"common": [{"timestamp": "<s>"}, ...]}, one item a
 *   serial in the order asked; a logger of the stand-ins (logger.sn, + 1, + 2) that has joined a network sends its
 *   frames from then on, so its last frame is now (seconds since 1970); any other, or one on no network, has none;
 * - GET deviceConfig-s/mix/current-timestamp: {"common": "<s>"}, the server's time;
 * - GET product-s/product/get-by-sensor?sensor=<s>: the product of a sensor it has a rule file for
 *   (stubs/standin/rule_<s>.json), as the body's text (the product is named by its sensor); for any other an
 *   empty body, which the app reads as none;
 * - GET order-s/order/manager/static/rule?productId=<id>&configType=local&language=<l>: that product's rule file
 *   (the app upper-cases the id), an empty body for a product it has none for.
 * It prints each request, with its authorization header and the answer's start.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class ServerStandIn {
    private static HttpServer http;

    private ServerStandIn() {
    }

    /** Starts it once; gives its address (the setting "app.server"; a free port when another holds that one). */
    public static synchronized String start() throws IOException {
        if (http == null) {
            URI uri = URI.create(System.getProperty("app.server", "http://127.0.0.1:8003"));
            InetAddress lo = InetAddress.getByName(uri.getHost());
            try {
                http = HttpServer.create(new InetSocketAddress(lo, uri.getPort()), 0);
            } catch (BindException e) {
                http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            }
            http.createContext("/deviceConfig-s/mix/last-frame", ex -> {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder items = new StringBuilder();
                for (String sn : body.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    if (sn.isEmpty()) continue;
                    long frame = lastFrame(sn);
                    items.append(items.length() == 0 ? "" : ",").append(frame == 0 ? "{}" : "{\"timestamp\":\"" + frame + "\"}");
                }
                reply(ex, "{\"common\":[" + items + "]}");
            });
            http.createContext("/deviceConfig-s/mix/current-timestamp",
                    ex -> reply(ex, "{\"common\":\"" + System.currentTimeMillis() / 1000 + "\"}"));
            http.createContext("/product-s/product/get-by-sensor", ex -> {
                String sensor = query(ex, "sensor");
                reply(ex, rule(sensor).isFile() ? sensor : "");
            });
            http.createContext("/order-s/order/manager/static/rule", ex -> {
                File rule = rule(query(ex, "productId"));
                reply(ex, rule.isFile() ? Files.readString(rule.toPath()) : "");
            });
            http.start();
        }
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** The time of the logger's last frame in seconds, 0 when it sends none. */
    private static long lastFrame(String sn) {
        long base = Long.parseLong(LoggerDevice.SN);
        boolean ours = sn.equals(LoggerDevice.SN) || sn.equals(String.valueOf(base + 1)) || sn.equals(String.valueOf(base + 2));
        return ours && LoggerDevice.joinedAt() > 0 ? System.currentTimeMillis() / 1000 : 0;
    }

    /** The rule file of a sensor (its product), by the sensor's hex in upper case. */
    private static File rule(String sensor) {
        return new File("stubs/standin", "rule_" + sensor.toUpperCase(Locale.ROOT) + ".json");
    }

    /** The value of a parameter of the request's query, "" when it has none. */
    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        String head = json.replaceAll("\\s+", " ");
        System.out.println("  (the app server takes " + ex.getRequestMethod() + " " + ex.getRequestURI() + ", authorization \""
                + ex.getRequestHeaders().getFirst("authorization") + "\": " + (head.length() > 60 ? head.substring(0, 60) + "..." : head) + ")");
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
