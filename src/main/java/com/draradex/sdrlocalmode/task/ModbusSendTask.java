/*
 * Sends one command to the device over TCP and hands back its single reply. doInBackground
 * connects, writes the command's hex text as bytes, reads one frame, and closes the streams and
 * socket whatever happens. onPostExecute then splits the reply into byte strings, rejects empty or
 * short replies with failure codes -1 and -3, and wraps the rest in a ReplyCommand using a read or
 * write frame parser chosen by the sent command before calling onSuccess. Each instance serves one
 * command, and its socket fields live only for one doInBackground run.
 */
package com.draradex.sdrlocalmode.task;

import android.os.AsyncTask;
import android.util.Log;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyReadModbusFrame;
import com.draradex.sdrlocalmode.model.command.reply.ReplyWriteModbusFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.CommandCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.util.StringUtils;
import codec.ByteUtil;

public class ModbusSendTask extends AsyncTask<String, String, String> {
    private static final String SERVER_HOST = System.getProperty("logger.host", "10.10.100.254");
    private static final int SERVER_PORT = 8899;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private Socket socket;
    /**
     * Set from the socket after connect so a second connect call is skipped.
     */
    private boolean connected;
    private SendCommand command;
    private CommandCallback callback;
    private InputStream inputStream;
    private OutputStream outputStream;
    public ModbusSendTask(SendCommand command, CommandCallback callback) {
        this.command = command;
        this.command.toString();
        this.command.getDataFrame().toString();
        this.command.getDataFrame().getModbusFrame().toString();
        this.callback = callback;
    }

    private void connect()
            throws IOException {
        if (this.connected) {
            return;
        }
        this.socket = new Socket();
        // The host comes from the "logger.host" system property with a fixed fallback, on port
        // 8899. The 5 second limit applies to connecting and, through setSoTimeout, to each read,
        // so a silent device ends in SocketTimeoutException and a -1 failure.
        InetSocketAddress socketAddress = new InetSocketAddress(System.getProperty("logger.host", "10.10.100.254"), SERVER_PORT);
        this.socket.connect(socketAddress, CONNECT_TIMEOUT_MS);
        this.socket.setSoTimeout(CONNECT_TIMEOUT_MS);
        this.connected = this.socket.isConnected();
    }

    /**
     * Reads byte by byte until end of stream or until the whole frame has arrived: bytes 1 and 2
     * give the data length, low byte first, and the frame is 13 bytes longer. A reply split over
     * several packets is read whole. The bytes are returned as hex text.
     */
    private String readResponse()
            throws IOException {
        this.inputStream = this.socket.getInputStream();

        byte[] oneByte = new byte[1];
        StringBuilder hex = new StringBuilder();
        int count = 0;
        int frameLength = Integer.MAX_VALUE;
        while (count < frameLength && this.inputStream.read(oneByte) != -1) {
            String str = ByteUtil.bytesToHex(oneByte);
            hex.append(str);
            count++;
            if (count == 3)
                frameLength = 13 + ByteUtil.hexToInt(hex.substring(4, 6) + hex.substring(2, 4));
        }

        return new String(hex).trim();
    }

    /**
     * Each close method nulls its field in finally, so a second call does nothing; closeSocket
     * also clears connected so a later connect opens a fresh socket.
     */
    private void closeInputStream()
    {
        if (this.inputStream == null)
            return;
        try {
            this.inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.inputStream = null;
        }
    }

    private void closeSocket()
    {
        if (this.socket == null)
            return;
        try {
            this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.socket = null;
            this.connected = false;
        }
    }

    private void closeOutputStream()
    {
        if (this.outputStream == null)
            return;
        try {
            this.outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.outputStream = null;
        }
    }

    private void writeCommand() throws IOException {
        // The command's text is hex for the frame; if it cannot be turned into bytes nothing is
        // sent, though doInBackground still goes on to read.
        byte[] frame = ByteUtil.hexToBytes(this.command.toString());
        if (frame == null)
            return;
        this.outputStream = this.socket.getOutputStream();
        this.outputStream.write(frame);
        this.outputStream.flush();
    }

    /**
     * Any IOException from connecting, writing or reading returns null, which onPostExecute
     * reports as failure -1.
     */
    @Override
    protected String doInBackground(String[] params)
    {
        try
        {
            connect();
            writeCommand();
            return readResponse();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeOutputStream();
            closeInputStream();
            closeSocket();
        }
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        if (this.callback == null) {
            return;
        }
        if (StringUtils.isEmpty(str)) {
            this.callback.onFailure(-1);
            return;
        }
        Log.e("返回：", str);
        // Splits the hex text into two-character byte strings, so pattern.length is the byte
        // count.
        String[] pattern = StringUtils.split(str, 2);
        if (StringUtils.isEmptyArray(pattern)) {
            this.callback.onFailure(-1);
            return;
        }
        boolean isRead = this.command.getDataFrame().getModbusFrame().isRead();
        // A read reply needs at least 34 bytes and a write reply 35; anything shorter fails with
        // -3 before a frame parser sees it.
        int minLength = isRead ? 34 : 35;
        if (pattern.length < minLength) {
            this.callback.onFailure(-3);
            return;
        }
        BaseModbusFrame modbusFrame = isRead ? new ReplyReadModbusFrame(pattern) : new ReplyWriteModbusFrame(pattern);
        ReplyCommand reply = new ReplyCommand(pattern, modbusFrame);
        reply.toString();
        reply.getDataFrame().toString();
        reply.getDataFrame().getModbusFrame().toString();
        this.callback.onSuccess(reply);
    }
}
