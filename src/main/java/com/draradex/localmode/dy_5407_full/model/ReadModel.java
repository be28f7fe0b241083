/*
 * Sends one register-read request over BLE or over TCP, picking the link from LocalModeConfig at
 * the moment of sending. It turns the device's answer into a ReceiveReadInstructions for the
 * inherited notifyReply, or reports a failure through notifyError. On BLE, the request bytes are
 * the instruction's text, and the reply is accepted when ReplyChecker.isOkReply approves the
 * notified payload. Over Wi-Fi, the bytes are hex-decoded, and the reply must both parse and be
 * matched to the sent WifiSendOfReadCommand by ReplyChecker.matchesReadReply. Wi-Fi failures carry
 * a localized message, while BLE failures pass null.
 */
package com.draradex.localmode.dy_5407_full.model;

import android.content.Context;

import app.ble.callback.NotifyWriteListener;
import config.LocalModeConfig;
import app.format2.ReplyChecker;

import com.draradex.localmode.dy_5407_full.R;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.dy_5407_full.task.ResultCallback;
import com.draradex.localmode.dy_5407_full.task.TcpRequestTask;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks.ReplyListener;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

/**
 * Reads registers over whichever link LocalModeConfig selects, and ends each request with exactly
 * one notifyReply or notifyError.
 */
public class ReadModel extends InstructionModel<SendInstructions, ReceiveReadInstructions> {

    /**
     * OverviewPresenter passes its readCallback here, so that listener receives the results of
     * every request sent by this model.
     */
    public ReadModel(Context context, ReplyListener<ReceiveReadInstructions> callback) {
        super(context, callback);
    }

    /**
     * Wraps any reply string in the BLE reply type, whichever link is active; the send paths below
     * build their reply objects themselves and do not call this.
     */
    @Override
    protected ReceiveReadInstructions parseReply(String replyString) {
        return new BLEReplyOfReadCommand(replyString);
    }

    /**
     * Returns false for every pair; in this class, request and reply are matched inside the send
     * paths through ReplyChecker.
     */
    @Override
    protected boolean isReplyFor(SendInstructions sendInstruction, ReceiveReadInstructions replyInstruction) {
        return false;
    }

    @Override
    public void send(SendInstructions sendInstruction) {
        sendInstruction.toString();
        // The link mode is read on each call, so a mode change takes effect from the next request
        // onward.
        if (LocalModeConfig.getInstance().isBleMode()) {
            sendBleRead(sendInstruction);
        } else {
            sendWifiRead(sendInstruction);
        }
    }

    private void sendBleRead(SendInstructions sendInstruction) {
        // The BLE link carries the instruction as its text form
        byte[] requestData = sendInstruction.toString().getBytes();
        // The listener receives all four BLE outcomes; a successful write reports nothing, so the
        // request ends only on a notify, a write failure or a timeout.
        BleConnectionManager.getInstance().send(requestData, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] value) {
                
            }

            @Override
            public void onWriteFailed(int code) {
                // A failed write ends the request with a null message.
                notifyError(null);
            }

            @Override
            public void onNotifySuccess(byte[] value) {
                // The notified bytes are decoded as text using the platform default charset before
                // being checked.
                String hex = new String(value);
                hex.toUpperCase();
                // A payload that ReplyChecker rejects ends the request as an error instead of
                // being passed on.
                if (ReplyChecker.isOkReply(hex)) {
                    notifyReply(new BLEReplyOfReadCommand(hex));
                } else {
                    notifyError(null);
                }
            }

            @Override
            public void onNotifyTimeout() {
                // If no notification arrives, the timeout ends the request with a null message.
                notifyError(null);
            }
        });
    }

    private void sendWifiRead(SendInstructions sendInstruction) {
        // The Wi-Fi link carries the instruction as raw bytes decoded from its hex text
        byte[] requestData = HexUtils.hexToBytes(sendInstruction.toString());
        // The TCP task is started with execute and reports back either a result string or onError.
        new TcpRequestTask(requestData, new ResultCallback() {
            @Override
            public void onResult(String result) {
                result.toUpperCase();
                WifiReplyOfReadCommand receiveInstructions;
                try {
                    // The reply is parsed from the upper-cased text, and any exception from
                    // parsing is reported as a wrong answer so that it never escapes the callback.
                    receiveInstructions = new WifiReplyOfReadCommand(result.toUpperCase());
                } catch (Exception e) {
                    notifyError(getContext().getString(R.string.local_deye_5407_flow_wrong_answer_instruction));
                    return;
                }

                // The instanceof check means an instruction that is not a Wi-Fi read command
                // cannot match, so it ends as a wrong answer.
                if (sendInstruction instanceof WifiSendOfReadCommand
                    && ReplyChecker.matchesReadReply((WifiSendOfReadCommand) sendInstruction, receiveInstructions)) {
                    notifyReply(receiveInstructions);
                } else {
                    notifyError(getContext().getString(R.string.local_deye_5407_flow_wrong_answer_instruction));
                }
            }

            @Override
            public void onError() {
                // A transport failure is reported with the request-failed message, not the
                // wrong-answer message.
                notifyError(getContext().getString(R.string.local_deye_5407_flow_request_failed));
            }
        }).execute();
    }
}
