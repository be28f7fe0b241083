package com.draradex.localmode.afore_1e20.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Each run connects, sends the bytes, reads the reply as hex and always closes the socket; an
 * IOException yields null, which reaches fail().
 */
public final class SocketTask extends AsyncTask<String, String, String> {

    private static final String IP = System.getProperty("logger.host", "10.10.100.254");

    private static final int PORT = 8899;

    private static final int TIME_OUT = 5_000;

    private Socket socket;

    private byte[] bytes;

    private TaskCallback callback;

    public SocketTask(byte[] bytes, TaskCallback callback) {
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            connect();
            write();
            return read();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close();
        }
    }

    private void connect() throws IOException {
        socket = new Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(IP, PORT);
        // TIME_OUT bounds the connect and each read, so read() gives up on a silent peer.
        socket.connect(socketAddress, TIME_OUT);
        socket.setSoTimeout(TIME_OUT);
    }

    private void write() throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
    }

    private String read() throws IOException {
        InputStream inputStream = socket.getInputStream();
        byte[] buffer = new byte[1];
        // 读取一个字节后用 available() 判断是否还有数据，避免一直阻塞等待 -1
        StringBuilder temp = new StringBuilder();
        // Each byte is appended as hex, and reading stops once available() reports nothing
        // buffered and no more bytes follow within a short pause (a reply may come in several TCP
        // segments). A stream that ends at once gives "", which goes to fail().
        while (inputStream.read(buffer) != -1) {
            temp.append(HexConversionUtils.bytesToHex(buffer));
            if (inputStream.available() <= 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (inputStream.available() <= 0) {
                    break;
                }
            }
        }
        // Spaces are stripped, so bytes 0x01 0x03 come back as "0103".
        return temp.toString().replaceAll(" ", "");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the main thread; with no callback, the result is discarded.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            callback.fail();
        } else {
            callback.success(result);
        }
    }

    private void close() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
