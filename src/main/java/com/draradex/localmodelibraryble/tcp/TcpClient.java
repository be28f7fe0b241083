/*
 * Sends commands to a gateway over one shared TCP socket held by a singleton, and delivers replies
 * to a TcpCallback on the main thread. sendCommandAsync checks the command and authentication,
 * then encodes it as an A5 request, an encrypted A5V2 frame or plain UTF-8 text. A single-thread
 * executor then connects if needed, writes the bytes and reads readCount replies decoded by the
 * same type. login sends an AT query as plain text. An OK reply must carry an HMAC over sn,
 * password and nonce, which switches the client to A5V2; any other reply, an empty one or an error
 * leaves it authenticated in A5 mode. reset clears the listener, executors and socket for every
 * caller at once.
 */
package com.draradex.localmodelibraryble.tcp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt;
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame;
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData;
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler;
import com.draradex.localmodelibraryble.a5v2.FrameType;
import com.draradex.localmodelibraryble.constant.CommandType;
import com.draradex.localmodelibraryble.util.AtCommands;
import com.draradex.localmodelibraryble.util.ByteCodec;
import com.draradex.localmodelibraryble.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpClient {
    private static TcpClient instance;
    private Socket socket;
    /**
     * Cleared by reset so a running read loop stops at its next byte; set again before each write.
     */
    private boolean reading = true;
    private boolean skipPasswordCheck = false;

    /**
     * The default host comes from the logger.host system property, and connectSocket falls back to
     * the same value when ip is empty.
     */
    private String ip = System.getProperty("logger.host", "10.10.100.254");
    private int port = 8899;

    private TcpCallback listener;
    private ExecutorService sendExecutor;
    private ExecutorService secondaryExecutor;
    private Handler mainHandler = null;

    /**
     * Required for every send that is not PLAIN_TEXT. It is cleared at the start of login, before
     * each connect, on reset, and whenever a liveness check finds the socket down.
     */
    private boolean isAuthenticated = false;
    private String sn = "";
    private String pwd = "";
    /**
     * Chooses A5V2 instead of A5 as the command type when a caller passes no type.
     */
    private boolean useCode51 = false;

    /**
     * The number of replies read per send; each queued task overwrites it when it starts.
     */
    private int readCount = 1;
    private String frameType = FrameType.FRAME_01.getValue();

    private TcpClient() {
        // reset runs before initExecutors, so the constructor ends with fresh executors and a
        // main-thread handler.
        reset(false);
        initExecutors();
    }

    public static TcpClient getInstance() {
        if (instance == null)
            instance = new TcpClient();
        return instance;
    }

    private void initExecutors() {
        initHandler();
        if (sendExecutor == null) sendExecutor = Executors.newSingleThreadExecutor();
        if (secondaryExecutor == null) secondaryExecutor = Executors.newSingleThreadExecutor();
    }

    private void initHandler() {
        // The handler is always bound to the main looper; notifyError and notifyResult post
        // through it from background threads.
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            Looper.prepare();
            looper = Looper.getMainLooper();
        }
        mainHandler = new Handler(looper);
    }

    public boolean getAuthenticationStatus() {
        return isAuthenticated;
    }

    public boolean isSocketReconnectable() {
        // Returns true when the socket is missing, unconnected or closed, or when no login has
        // succeeded. A dead socket also clears the authentication flag here.
        boolean socketAlive = socket != null && socket.isConnected() && !socket.isClosed();
        if (!socketAlive) isAuthenticated = false;
        return !socketAlive || !isAuthenticated;
    }

    public boolean isIdleSocket() {
        // True only for a socket that exists, is not closed and was never connected or bound, such
        // as one just created by ensureSocket.
        return socket != null && !socket.isClosed() && !socket.isConnected() && !socket.isBound();
    }

    public boolean getUseCode51() {
        return useCode51;
    }

    // The names the callers use for the members above.
    public boolean isA5V2Enabled() {
        return getUseCode51();
    }

    public boolean needsReconnect() {
        return isSocketReconnectable();
    }

    public boolean isSocketFresh() {
        return isIdleSocket();
    }

    public void ensureSocket() {
        initExecutors();
        // A closed java.net.Socket cannot be connected again, so a closed or missing socket is
        // replaced with a new unconnected one.
        if (socket == null || socket.isClosed()) {
            socket = new Socket();
        }
    }

    /**
     * shutdownNow interrupts the running send and drops queued ones, and the listener is cleared
     * so no later reply reaches it. With dropSocket false the closed socket stays referenced until
     * ensureSocket replaces it.
     */
    public void reset(boolean dropSocket) {
        useCode51 = false;
        isAuthenticated = false;
        reading = false;

        if (listener != null) listener = null;
        if (sendExecutor != null) {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }
        if (secondaryExecutor != null) {
            secondaryExecutor.shutdownNow();
            secondaryExecutor = null;
        }

        closeSocket();

        if (dropSocket) socket = null;
    }

    public void sendText(String data) {
        sendTextWithTimeout(data, 1);
    }

    public void sendTextWithTimeout(String data, int readCount) {
        sendCommandSimple(data, readCount, null);
    }

    public void sendCommandFull(String command, int timeoutSec, CommandType type, int readCount, TcpCallback listener) {
        sendCommandAsync(command, timeoutSec, type, readCount, listener, false);
    }

    public void sendCommandAsync(final String command, int timeoutSec, CommandType type, int readCount, TcpCallback listener, boolean skipPassword) {
        this.skipPasswordCheck = skipPassword;
        // With no type given, the type follows the mode chosen by login: A5V2 after a verified
        // password, A5 otherwise.
        final CommandType finalType = (type == null) ? (useCode51 ? CommandType.A5V2 : CommandType.A5) : type;

        // Encoding and these checks run on the caller's thread. Empty commands fail with -1000,
        // and any non-plain-text command before authentication fails with -1001.
        if (TextUtils.isEmpty(command)) {
            notifyError(listener, -1000, new Throwable("empty command"));
            return;
        }
        if (!isAuthenticated && finalType != CommandType.PLAIN_TEXT) {
            notifyError(listener, -1001, new Throwable("need check device password"));
            return;
        }

        final byte[] hexData;
        if (finalType == CommandType.A5) {
            hexData = ByteCodec.hexToBytes(new CommandRequest(sn, command).toString());
        } else if (finalType == CommandType.A5V2) {
            // An empty frame type falls back to FRAME_01, as in setFrameType.
            hexData = new A5V2CommandFrame(sn, pwd, command, "").buildFrameOrEmpty(TextUtils.isEmpty(frameType) ? FrameType.FRAME_01.getValue() : frameType);
        } else {
            hexData = command.getBytes(StandardCharsets.UTF_8);
        }

        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener and readCount are set inside the task, so they belong to the
                // command now running. The single-thread executor runs commands one at a time in
                // the order they were submitted.
                TcpClient.this.listener = listener;
                TcpClient.this.readCount = readCount;
                try {
                    if (!isSocketConnected()) connectSocket();
                    reading = true;

                    // If encoding produced nothing, the command's own UTF-8 bytes are sent
                    // instead.
                    byte[] data = (hexData == null || hexData.length == 0) ? command.getBytes(StandardCharsets.UTF_8) : hexData;
                    writeBytes(data);

                    // The timeout is given in seconds; for example, the default 10 becomes a 10000
                    // ms read timeout. A readCount of 0 skips reading, so no result callback is
                    // made.
                    if (TcpClient.this.readCount > 0) readResponse(timeoutSec * 1000, finalType);
                } catch (Exception e) {
                    // Only a SocketException drops the socket, so the next send creates and
                    // connects a new one. A read timeout raises SocketTimeoutException, which is
                    // not a SocketException, so the socket is kept; every failure is reported as
                    // -1.
                    if (e instanceof SocketException) {
                        closeSocket();
                        socket = null;
                    }
                    e.printStackTrace();
                    notifyError(listener, -1, e);
                }
            }
        });
    }

    public void sendCommandSimple(String command, int readCount, TcpCallback listener) {
        sendCommandTyped(command, null, readCount, listener);
    }

    public void sendCommandTyped(String command, CommandType type, int readCount, TcpCallback listener) {
        // The shorter send methods all use a 10-second read timeout, and the ones without a
        // readCount read one reply.
        sendCommandFull(command, 10, type, readCount, listener);
    }

    public void sendCommandSingle(String command, CommandType type, TcpCallback listener) {
        sendCommandTyped(command, type, 1, listener);
    }

    public void sendTextCommand(String command, TcpCallback listener) {
        sendCommandSimple(command, 1, listener);
    }

    public void setPassword(String pass) {
        this.pwd = pass;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setFrameType(String type) {
        this.frameType = TextUtils.isEmpty(type) ? FrameType.FRAME_01.getValue() : type;
    }

    public void setHost(String host) {
        this.ip = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void loginWithSavedCredentials(final TcpCallback listener) {
        // Logs in again with the sn and password stored by the last login or by the setters.
        login(sn, pwd, listener);
    }

    public void login(String deviceSn, final String pass, final TcpCallback listener) {
        if (TextUtils.isEmpty(deviceSn)) {
            notifyError(listener, -1002, new Throwable("empty sn"));
            return;
        }
        // A repeat login for the same, already authenticated sn answers 5000 at once with empty
        // lists and sends nothing.
        if (!TextUtils.isEmpty(sn) && sn.equals(deviceSn) && isAuthenticated) {
            notifyResult(listener, 5000, new ArrayList<>(), new ArrayList<>());
            return;
        }

        // The credentials are stored and the session reset before sending. The query goes as
        // PLAIN_TEXT, the one type allowed before authentication.
        final String cmd = "AT+GETGTWT\r\n";
        this.setSn(deviceSn);
        this.setPassword(pass);
        this.useCode51 = false;
        this.isAuthenticated = false;

        TcpCallback callback = new TcpCallback() {
            @Override
            public void onResult(int cmd, List<String> data, List<byte[]> bytes) {
                // Only the first decoded reply is examined; a missing reply counts as empty.
                String response = (data == null || data.isEmpty()) ? "" : data.get(0);
                if (!TextUtils.isEmpty(response)) {
                    // The gateway answered with a nonce: verify the device password against it
                    if (AtCommands.isResponseOk(response)) {
                        String nonce = AtCommands.getEncryptedValue(response);
                        String expected = A5V2AesGcmEncrypt.instance.hmacSha256Hex(deviceSn, pass, nonce);
                        String actual = AtCommands.getDecryptedValue(response);

                        if (!A5V2AesGcmEncrypt.instance.containsKey(nonce)) {
                            notifyError(listener, -3006, new Throwable("device nonce error"));
                            return;
                        }
                        if (TextUtils.isEmpty(pwd)) {
                            notifyError(listener, -5000, new Throwable("device password empty"));
                            return;
                        }
                        if (!StringUtils.isHexString(pwd)) {
                            notifyError(listener, -5001, new Throwable("device password rule error"));
                            return;
                        }
                        if (!expected.equalsIgnoreCase(actual)) {
                            notifyError(listener, -5002, new Throwable("device password error"));
                            return;
                        }
                        isAuthenticated = true;
                        useCode51 = true;
                    } else {
                        isAuthenticated = true;
                        useCode51 = false;
                    }
                    notifyResult(listener, 5000, data, bytes);
                } else {
                    isAuthenticated = true;
                    useCode51 = false;
                    notifyResult(listener, 5000, data, bytes);
                }
            }

            @Override
            public void onError(int cmd, Throwable err) {
                // An error, such as a read timeout, still ends the login as authenticated in A5
                // mode, with result 5000 and empty lists.
                isAuthenticated = true;
                useCode51 = false;
                notifyResult(listener, 5000, new ArrayList<>(), new ArrayList<>());
            }
        };

        sendCommandTyped(cmd, CommandType.PLAIN_TEXT, 1, callback);
    }

    public String getPassword() {
        return pwd;
    }

    public String getSn() {
        return sn;
    }

    public String getFrameType() {
        return frameType;
    }

    public String getHost() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public Socket getSocket() {
        ensureSocket();
        return socket;
    }

    private void connectSocket() {
        // An empty host or a port of zero or less falls back to the defaults before a 5000 ms
        // connect attempt.
        String host = TextUtils.isEmpty(ip) ? System.getProperty("logger.host", "10.10.100.254") : ip;
        int portNum = (port <= 0) ? 8899 : port;
        ensureSocket();
        InetSocketAddress address = new InetSocketAddress(host, portNum);
        try {
            isAuthenticated = false;
            socket.connect(address, 5000);
        } catch (IOException e) {
            // A failed connect is only logged. The socket is dropped only when the message says it
            // was closed; otherwise the unconnected socket stays for the next step.
            if (e instanceof SocketException &&
                    ("Socket closed".equalsIgnoreCase(e.getMessage()) || "Socket is closed".equalsIgnoreCase(e.getMessage()))) {
                closeSocket();
                socket = null;
            }
            e.printStackTrace();
        }
    }

    /**
     * The reference is kept after closing; callers set socket to null themselves when a new one is
     * needed.
     */
    private void closeSocket() {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeBytes(byte[] data) throws IOException {
        // Does nothing when there is no socket or no data.
        if (socket == null || data == null) return;
        OutputStream os = socket.getOutputStream();
        os.write(data);
        os.flush();
    }

    private boolean isSocketConnected() {
        // Uses the same liveness test as isSocketReconnectable and also clears the authentication
        // flag when the socket is down.
        boolean connected = socket != null && socket.isConnected() && !socket.isClosed();
        if (!connected) isAuthenticated = false;
        return connected;
    }

    private void notifyError(final TcpCallback cb, final int errorCode, final Throwable t) {
        if (cb == null) return;
        // Callbacks run at once on the main thread; from any other thread they are posted to the
        // main handler with a 200 ms delay.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            cb.onError(errorCode, t);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onError(errorCode, t);
                }
            }, 200);
        }
    }

    private void notifyResult(final TcpCallback cb, final int cmd, final List<String> data, final List<byte[]> bytes) {
        if (cb == null) return;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            cb.onResult(cmd, data, bytes);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onResult(cmd, data, bytes);
                }
            }, 200);
        }
    }

    /**
     * Reads readCount replies and delivers them in one notifyResult call with cmd 1. The string
     * list and raw-byte list stay index-aligned; for example, readCount 2 gives two entries in
     * each.
     */
    private List<String> readResponse(int timeout, CommandType type) throws IOException {
        if (socket == null) return null;
        CommandType resolvedType = (type == null) ? CommandType.A5 : type;
        List<String> results = new ArrayList<>();
        List<byte[]> rawData = new ArrayList<>();
        // The socket timeout applies to each blocking read, so a silent gateway raises a timeout
        // in the send task.
        if (timeout > 0) socket.setSoTimeout(timeout);

        for (int i = 0; i < readCount; i++) {
            InputStream is = socket.getInputStream();
            List<Byte> bytes = new ArrayList<>();
            byte[] buffer = new byte[1];
            String command = "";

            // Collect bytes until the stream has nothing more available
            while (is.read(buffer) != -1) {
                if (!reading) break;
                bytes.add(buffer[0]);
                if (is.available() <= 0) break;
            }

            int size = bytes.size();
            byte[] result = new byte[size];
            for (int j = 0; j < size; j++) result[j] = bytes.get(j);

            if (resolvedType == CommandType.A5) {
                command = AtCommands.parseDataWithMode(ByteCodec.bytesToHex(result), false);
            } else if (resolvedType == CommandType.A5V2) {
                // The A5V2 payload is decrypted with the stored password and the frame's nonce and
                // tag, and the reply string is the parsed sequence. A frame that cannot be
                // unpacked, or data without a sequence, yields "".
                A5V2PacketHandler.UnpackResult frame = A5V2PacketHandler.INSTANCE.unpackFrame(result);
                if (frame != null) {
                    byte[] decrypted = A5V2AesGcmEncrypt.instance.decrypt(
                            frame.getEncryptedData(),
                            TextUtils.isEmpty(pwd) ? "" : pwd,
                            frame.getNonce(),
                            frame.getTag(),
                            null
                    );
                    A5V2CoreData core = A5V2CoreData.A5V2CoreDataParser.parseFromBytes(decrypted);
                    command = (core != null && core.getSequence() != null) ? core.getSequence() : "";
                }
            } else if (resolvedType == CommandType.PLAIN_TEXT) {
                command = new String(result, StandardCharsets.UTF_8);
            }

            results.add(command);
            rawData.add(result);
        }
        notifyResult(listener, 1, results, rawData);
        return results;
    }
}
