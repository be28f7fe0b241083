/*
 * Stand-in for a Wi-Fi data logger on this machine (a device, not rebuilt), listening on loopback only:
 * - TCP 8899: A5 frames, A5V2 frames and AT text (AT+INVDATA=...), answered by LoggerDevice;
 * - UDP 48899 (or the port of the "logger.udp.port" setting): the AT commands of the configuration code (WIFIKIT-214028-READ, AT+WMODE, AT+WSSSID, ...),
 *   and the SmartLink sender's packets (SmartLinkReceiver);
 * - HTTP (the port of the "logger.web" setting, 8000 when unset): the logger's pages wireless.html,
 *   do_step_neth.html, up_succ.html, success.html, autorestart.html, update.html behind Basic auth admin:admin; a
 *   post of the station settings (sta_setting_ssid, _auth, _wpakey) joins the logger to that network.
 * The app reaches it when the settings "logger.host" (127.0.0.1) and "logger.web" (http://127.0.0.1:8000) are
 * set; without them the app keeps the logger's own address 10.10.100.254.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public final class LoggerStandIn {
    public static final int TCP_PORT = 8899;
    /** 48899 on the logger; on this machine the app's own socket holds 48899, so the setting logger.udp.port moves it. */
    public static final int UDP_PORT = Integer.getInteger("logger.udp.port", 48899);
    private static boolean started;

    private LoggerStandIn() {
    }

    /** Starts the three services once; a port already taken (another stand-in) is left to its owner. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        InetAddress lo;
        try {
            lo = InetAddress.getByName(System.getProperty("logger.host", "127.0.0.1"));
        } catch (IOException e) {
            lo = InetAddress.getLoopbackAddress();
        }
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(lo, TCP_PORT));
            daemon("logger-tcp", () -> {
                while (true) {
                    Socket s = server.accept();
                    // switched off, the logger takes no new link; those open get no answer
                    if (LoggerDevice.off) s.close();
                    else daemon("logger-tcp-conn", () -> serve(s));
                }
            });
        } catch (IOException e) {
            System.err.println("logger stand-in: TCP " + TCP_PORT + " " + e.getMessage());
        }
        try {
            DatagramSocket udp = new DatagramSocket(new InetSocketAddress(lo, UDP_PORT));
            daemon("logger-udp", () -> {
                byte[] buf = new byte[2048];
                while (true) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    udp.receive(p);
                    if (LoggerDevice.off) continue;
                    byte[] r = SmartLinkReceiver.answer(p.getData(), p.getLength());
                    String reply = r != null ? null : LoggerDevice.at(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                    if (reply != null) r = reply.getBytes(StandardCharsets.UTF_8);
                    if (r != null && p.getAddress().isLoopbackAddress()) {
                        udp.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
                    }
                }
            });
        } catch (IOException e) {
            System.err.println("logger stand-in: UDP " + UDP_PORT + " " + e.getMessage());
        }
        WifiConfigReceiver.start(lo);
        try {
            int port = URI.create(System.getProperty("logger.web", "http://127.0.0.1:8000")).getPort();
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, port < 0 ? 8000 : port), 0);
            http.createContext("/", LoggerStandIn::page);
            http.start();
        } catch (IOException e) {
            System.err.println("logger stand-in: HTTP " + e.getMessage());
        }
    }

    /** One TCP connection: each burst of bytes is one frame; its answer goes back on the same link. */
    private static void serve(Socket s) throws IOException {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buf = new byte[4096];
            while (true) {
                int n = in.read(buf);
                if (n < 0) return;
                int total = n;
                // a frame may arrive in pieces: take what follows within a short pause
                sleep(30);
                while (in.available() > 0 && total < buf.length) total += in.read(buf, total, buf.length - total);
                for (byte[] reply : LoggerDevice.answers(Arrays.copyOf(buf, total))) {
                    int half = LoggerDevice.split ? reply.length / 2 : 0;
                    if (half > 0) {
                        // a slow link: the first half, the rest a moment later
                        out.write(reply, 0, half);
                        out.flush();
                        sleep(30);
                    }
                    out.write(reply, half, reply.length - half);
                    out.flush();
                    sleep(100);
                }
            }
        }
    }

    private static void page(HttpExchange ex) throws IOException {
        if (LoggerDevice.off) {
            ex.close();
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8));
        String path = ex.getRequestURI().getPath();
        String body;
        int status = 200;
        if (!expected.equals(auth == null ? null : auth.trim())) {
            status = 401;
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"logger\"");
            body = "401 Unauthorized";
        } else {
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) LoggerDevice.setSetting("web." + pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                if (form.contains("sta_setting_ssid=")) {
                    // the station settings: the logger joins that network
                    LoggerDevice.join(value("web.sta_setting_ssid", ""), "OPEN".equals(value("web.sta_setting_auth", ""))
                            ? "OPEN,NONE" : "WPA2PSK,AES," + value("web.sta_setting_wpakey", ""));
                }
            }
            switch (path) {
                case "/":
                case "/wireless.html":
                    body = "<html><body><form action=\"do_step_neth.html\" method=\"post\">"
                            + "<input name=\"wifi_mode\" value=\"" + value("web.wifi_mode", "AP") + "\">"
                            + "<input name=\"sta_setting_ssid\" value=\"" + value("web.sta_setting_ssid", "") + "\">"
                            + "<input name=\"wan_setting_dhcp\" value=\"" + value("web.wan_setting_dhcp", "DHCP") + "\">"
                            + "</form></body></html>";
                    break;
                case "/do_step_neth.html":
                case "/success.html":
                case "/up_succ.html":
                case "/autorestart.html":
                case "/update.html":
                    body = "<html><body>" + path.substring(1) + "</body></html>";
                    break;
                default:
                    status = 404;
                    body = "404 Not Found";
            }
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String value(String key, String def) {
        String v = LoggerDevice.setting(key);
        return v == null ? def : v;
    }

    private interface Task {
        void run() throws IOException;
    }

    private static void daemon(String name, Task task) {
        Thread t = new Thread(() -> {
            try {
                task.run();
            } catch (IOException ignored) {
                // the peer went away
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
