/*
 * Reads one value from a device for a ReadView, either through the shared TcpClient or through a
 * one-shot SocketCommandTask, depending on the useTcp flag fixed at construction. readData calls
 * onPrepare, then sends a read command; the reply is turned into a hex value string and passed to
 * onSuccess, or the view gets onNoData, onFailure or onTimeout. Replies arrive later and the view
 * may be detached by then, so each callback checks for an attached view before touching it. The
 * TCP branch uses the client's A5V2 flag to choose between parsing a text reply and reading a raw
 * hex frame.
 */
package com.draradex.sensor.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.localmodelibraryble.a5v2.FrameType;
import com.draradex.localmodelibraryble.constant.CommandType;
import com.draradex.localmodelibraryble.tcp.TcpCallback;
import com.draradex.localmodelibraryble.tcp.TcpClient;
import com.draradex.localmodelibraryble.util.HexUtils;


import com.draradex.sensor.presenter.base.BasePresenter;
import com.draradex.sensor.presenter.base.TaskCallback;
import com.draradex.sensor.task.SocketCommandTask;
import com.draradex.sensor.util.StringUtils;

import protocol.frame.FrameBuilder;

import constants.InputConstants;

import java.util.List;

public class ReadPresenter extends BasePresenter<ReadView> {

    private final Context context;
    /**
     * Goes to TcpClient.setSn on the TCP path and into FrameBuilder on the socket path.
     */
    private final String serialNumber;
    /**
     * Replaced on each readData call; on the TCP path it is handed to TcpClient.setPassword.
     */
    private String sendData;
    /**
     * Fixed for the presenter's life, and picks the transport for every read.
     */
    private boolean useTcp;

    public ReadPresenter(Context context, String serialNumber, String sendData, boolean useTcp) {
        this.context = context;
        this.serialNumber = serialNumber;
        this.sendData = sendData;
        this.useTcp = useTcp;
    }

    /**
     * Without an attached view nothing happens: no onPrepare is shown and no command is sent. The
     * argument overwrites the field before the TCP password is set from it.
     */
    public void readData(final String sendData) {
        if (!isViewAttached()) {
            return;
        }

        this.sendData = sendData;
        getView().onPrepare();

        if (useTcp) {
            TcpCallback callback = new TcpCallback() {
                @Override
                public void onResult(int code, List<String> data, List<byte[]> payloadBytes) {
                    // Only the first text line is used for an A5V2 reply; the raw-frame branch
                    // scans all lines instead.
                    String recv = "";
                    if (data != null && !data.isEmpty()) {
                        recv = data.get(0);
                    }

                    if (!isViewAttached()) {
                        return;
                    }

                    String value = "";
                    // 是否使用 A5V2 协议
                    if (TcpClient.getInstance().isA5V2Enabled()) {
                        // An A5V2 reply must begin with +ok= and hold a comma; the prefix, CR LF,
                        // NUL and space characters are stripped before splitting. Example: "+ok=1,
                        // 250" followed by CR LF becomes "1,250", so values[1] is "250".
                        if (!TextUtils.isEmpty(recv) && recv.startsWith("+ok=") && recv.contains(",")) {
                            recv = recv.replace("+ok=", "").replaceAll("\r\n", "").replaceAll("\0", "").replaceAll(" ", "");

                            String[] values = recv.split(",");
                            if (values.length > 1) {
                                String v = values[1];
                                // Only a numeric second field is converted; parseIntOr falls back
                                // to 0, and intToHex16 turns the number into the value string sent
                                // to onSuccess.
                                if (app.util5.StringUtils.isBigDecimal(v)) {
                                    int intValue = app.util5.StringUtils.parseIntOr(v, 0);
                                    value = HexUtils.intToHex16(intValue);
                                }
                            }
                        }
                    } else {
                        if (data != null && !data.isEmpty()) {
                            for (String item : data) {
                                // A line longer than 100 hex characters splits into at least 51
                                // two-character pairs, so indexes 25 and 26 exist. Shorter lines
                                // are skipped, and only the first long line is used.
                                if (item != null && item.length() > 100) {
                                    String[] frameBits = StringUtils.splitByWidth(item, 2);
                                    if (StringUtils.isArrayEmpty(frameBits)) {
                                        getView().onFailure();
                                        return;
                                    }

                                    int lowBit = 25;
                                    int highBit = 26;
                                    // The two bytes are joined with the high one first: pair 25 =
                                    // "34" and pair 26 = "12" give "1234".
                                    value = frameBits[highBit] + frameBits[lowBit];
                                    break;
                                }
                            }
                        }
                    }

                    // The shared client is reset after each reply that gets this far, in both
                    // protocol branches, before the view hears the outcome.
                    TcpClient.getInstance().reset(true);
                    // An empty value covers a malformed A5V2 reply, a non-numeric field, or no
                    // frame line over 100 characters.
                    if (StringUtils.isEmpty(value)) {
                        getView().onNoData();
                        return;
                    }
                    getView().onSuccess(value);
                }

                @Override
                public void onError(int code, Throwable error) {
                    // Codes -5000, -5001 and -5002 go to onTimeout without resetting the client;
                    // any other code resets it and reports onFailure.
                    switch (code) {
                        case -5000:
                        case -5001:
                        case -5002:
                            if (isViewAttached()) {
                                getView().onTimeout();
                            }
                            break;
                        default:
                            TcpClient.getInstance().reset(true);
                            if (isViewAttached()) {
                                getView().onFailure();
                            }
                            break;
                    }
                }
            };

            // The serial number and the sendData string are set on the client first, so they are
            // in place before any login or send.
            TcpClient.getInstance().setSn(serialNumber);
            TcpClient.getInstance().setPassword(this.sendData);
            // When the client needs a reconnect, the read command is sent from the login's result
            // callback, whatever its code. A login error maps to onTimeout or onFailure like a
            // read error, but without a reset.
            if (TcpClient.getInstance().needsReconnect()) {
                TcpClient.getInstance().loginWithSavedCredentials(new TcpCallback() {
                    @Override
                    public void onResult(int code, List<String> data, List<byte[]> payloadBytes) {
                        // A5V2 mode sets frame type FRAME_01 and sends the A5V2 read command as a
                        // typed command; otherwise the plain read command is sent. Both paths
                        // share the same reply callback.
                        if (TcpClient.getInstance().isA5V2Enabled()) {
                            TcpClient.getInstance().setFrameType(FrameType.FRAME_01.getValue());
                            TcpClient.getInstance().sendCommandTyped(InputConstants.A5V2_READ_COMMAND,
                                    CommandType.A5V2,
                                    1,
                                    callback);
                        } else {
                            TcpClient.getInstance().sendCommandSimple(InputConstants.READ_COMMAND,
                                    2,
                                    callback);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        switch (code) {
                            case -5000:
                            case -5001:
                            case -5002:
                                getView().onTimeout();
                                break;
                            default:
                                getView().onFailure();
                                break;
                        }
                    }
                });
            } else {
                // Same dispatch as after login, for a client that needs no reconnect.
                if (TcpClient.getInstance().isA5V2Enabled()) {
                    TcpClient.getInstance().setFrameType(FrameType.FRAME_01.getValue());
                    TcpClient.getInstance().sendCommandTyped(InputConstants.A5V2_READ_COMMAND,
                            CommandType.A5V2,
                            1,
                            callback);
                } else {
                    TcpClient.getInstance().sendCommandSimple(InputConstants.READ_COMMAND,
                            2,
                            callback);
                }
            }

            // Returning here keeps the socket path below from also running.
            return;
        }

        // The socket path builds its request frame from the serial number alone; sendData is not
        // part of it.
        String command = new FrameBuilder(serialNumber).toString();
        // SocketCommandTask runs the exchange off the main thread and calls back on it with the
        // reply lines.
        new SocketCommandTask(new TaskCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                if (!isViewAttached()) {
                    return;
                }

                // Stays null if no line is longer than 100 characters, which leads to onNoData.
                // The task calls onSuccess only with a non-empty list, so data needs no null
                // check.
                String value = null;
                for (String item : data) {
                    // Same frame rule as the TCP branch: take the first line over 100 hex
                    // characters, then byte 26 followed by byte 25.
                    if (item.length() > 100) {
                        String[] frameBits = StringUtils.splitByWidth(item, 2);
                        if (StringUtils.isArrayEmpty(frameBits)) {
                            getView().onFailure();
                            return;
                        }

                        int lowBit = 25;
                        int highBit = 26;
                        value = frameBits[highBit] + frameBits[lowBit];
                        break;
                    }
                }

                if (StringUtils.isEmpty(value)) {
                    getView().onNoData();
                    return;
                }
                getView().onSuccess(value);
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().onFailure();
                }
            }

            @Override
            public void onComplete() {
                // The task calls this after either success or failure, so the view's onComplete
                // follows every socket read.
                if (isViewAttached()) {
                    getView().onComplete();
                }
            }
        }).execute(command);
    }
}
