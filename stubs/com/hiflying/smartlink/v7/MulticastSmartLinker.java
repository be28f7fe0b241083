/*
 * Small working replacement for the HiFlying SmartLink SDK (com.hiflying.smartlink, served by no registry): own code
 * written from its callers. The vendor's own encoding of the Wi-Fi name and password (into the multicast packets its
 * modules listen for) is not rebuilt; this sender uses a simple UDP encoding of its own, which the logger stand-in
 * (stubs/standin/SmartLinkReceiver) understands:
 * - the phone sends, once a second until a module answers or the timeout ends the run,
 *   'S' 'L' 01 | length of the SSID (one byte) | SSID (UTF-8) | length of the password | password (UTF-8);
 * - the module answers 'S' 'L' 02 | "mac,ip,id" (UTF-8): onLinked, then onCompleted; no answer: onTimeOut, then
 *   onCompleted.
 * It sends to the broadcast address on the logger's UDP port 48899; the settings "logger.host" and "logger.udp.port"
 * point it at the logger stand-in on this machine.
 */
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class MulticastSmartLinker implements ISmartLinker {
    private static final int RESEND_MILLIS = 1000;
    private static MulticastSmartLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private int timeoutPeriod = 60000;
    /** The running run's socket (null when none runs); closing it ends its sender thread. */
    private DatagramSocket socket;
    private final Runnable timeout = () -> {
        close();
        OnSmartLinkListener l = listener;
        if (l != null) {
            l.onTimeOut();
            l.onCompleted();
        }
    };

    public static MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    /** The caller's choice among the vendor's encodings (2); this sender has its one encoding. */
    public void X(int mode) {
    }

    @Override
    public void setTimeoutPeriod(int millis) {
        timeoutPeriod = millis;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String... ssid) throws IOException {
        stop();
        byte[] packet = encode(ssid.length == 0 ? "" : ssid[0], password == null ? "" : password);
        DatagramSocket s = new DatagramSocket();
        s.setBroadcast(true);
        s.setSoTimeout(RESEND_MILLIS);
        socket = s;
        String host = System.getProperty("logger.host", "255.255.255.255");
        int port = Integer.getInteger("logger.udp.port", 48899);
        Thread sender = new Thread(() -> send(s, packet, host, port), "smartlink");
        sender.setDaemon(true);
        sender.start();
        handler.postDelayed(timeout, timeoutPeriod);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
        close();
    }

    private void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private static byte[] encode(String ssid, String password) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] key = password.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('S');
        out.write('L');
        out.write(1);
        out.write(name.length);
        out.write(name, 0, name.length);
        out.write(key.length);
        out.write(key, 0, key.length);
        return out.toByteArray();
    }

    /** The sender thread: the packet again each second until a module answers or the socket is closed. */
    private void send(DatagramSocket s, byte[] packet, String host, int port) {
        try {
            InetSocketAddress to = new InetSocketAddress(InetAddress.getByName(host), port);
            byte[] buf = new byte[512];
            while (!s.isClosed()) {
                s.send(new DatagramPacket(packet, packet.length, to));
                DatagramPacket reply = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(reply);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String[] module = reply.getLength() > 3 && buf[0] == 'S' && buf[1] == 'L' && buf[2] == 2
                        ? new String(buf, 3, reply.getLength() - 3, StandardCharsets.UTF_8).split(",", 3) : null;
                if (module != null && module.length == 3) {
                    handler.post(() -> linked(s, new SmartLinkedModule()));
                    return;
                }
            }
        } catch (IOException e) {
            // the run was stopped (its socket closed), or the network is gone: the timeout ends it
        }
    }

    private void linked(DatagramSocket s, SmartLinkedModule module) {
        if (socket != s) {
            return;
        }
        stop();
        OnSmartLinkListener l = listener;
        if (l != null) {
            l.onLinked(module);
            l.onCompleted();
        }
    }
}
