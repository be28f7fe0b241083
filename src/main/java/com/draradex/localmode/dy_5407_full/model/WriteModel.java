/*
 * Sends one write instruction over BLE or TCP, chosen by LocalModeConfig, and reports the outcome
 * through the inherited notifyReply or notifyError. On BLE, the instruction's text bytes go to
 * BleConnectionManager together with a BleWriteListener built on this model. Over Wi-Fi, the
 * hex-decoded bytes go out on a TcpRequestTask, and the reply is accepted only when it parses and
 * ReplyChecker.matchesWriteReply pairs it with the sent WifiSendOfWriteCommand.
 */
package com.draradex.localmode.dy_5407_full.model;

import android.content.Context;

import config.LocalModeConfig;
import app.format2.ReplyChecker;

import com.draradex.localmode.dy_5407_full.R;
import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfWriteCommand;
import com.draradex.localmode.dy_5407_full.task.ResultCallback;
import com.draradex.localmode.dy_5407_full.task.TcpRequestTask;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks.ReplyListener;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

/**
 * Works like the read model, but its reply type is ReceiveWriteInstructions.
 */
public class WriteModel extends InstructionModel<SendInstructions, ReceiveWriteInstructions> {

    public WriteModel(Context context, ReplyListener<ReceiveWriteInstructions> callback) {
        super(context, callback);
    }

    /**
     * Wraps any reply string in the BLE write-reply type; the send paths do not call it.
     */
    @Override
    protected ReceiveWriteInstructions parseReply(String replyString) {
        return new BLEReplyOfWriteCommand(replyString);
    }

    @Override
    protected boolean isReplyFor(SendInstructions sendInstruction, ReceiveWriteInstructions replyInstruction) {
        return false;
    }

    @Override
    public void send(SendInstructions sendInstruction) {
        sendInstruction.toString();
        // The mode is checked per call, so switching links affects only later writes.
        if (LocalModeConfig.getInstance().isBleMode()) {
            sendBleWrite(sendInstruction);
        } else {
            sendWifiWrite(sendInstruction);
        }
    }

    private void sendBleWrite(SendInstructions sendInstruction) {
        // BLE carries the instruction as its text form, while Wi-Fi decodes that text as hex.
        byte[] requestData = sendInstruction.toString().getBytes();
        // This model is passed into the listener, which handles the BLE outcome of the write.
        BleConnectionManager.getInstance().send(requestData, new BleWriteListener(this));
    }

    private void sendWifiWrite(SendInstructions sendInstruction) {
        byte[] requestData = HexUtils.hexToBytes(sendInstruction.toString());
        new TcpRequestTask(requestData, new ResultCallback() {
            @Override
            public void onResult(String result) {
                result.toUpperCase();
                WifiReplyOfWriteCommand receiveInstructions;
                try {
                    // Any exception while parsing the upper-cased reply becomes a wrong-answer
                    // error, and the method returns before matching.
                    receiveInstructions = new WifiReplyOfWriteCommand(result.toUpperCase());
                } catch (Exception e) {
                    notifyError(getContext().getString(R.string.local_deye_5407_flow_wrong_answer_instruction));
                    return;
                }

                // A reply counts only when the sent instruction is a Wi-Fi write command and
                // ReplyChecker pairs the two; anything else is reported as a wrong answer.
                if (sendInstruction instanceof WifiSendOfWriteCommand
                    && ReplyChecker.matchesWriteReply((WifiSendOfWriteCommand) sendInstruction, receiveInstructions)) {
                    notifyReply(receiveInstructions);
                } else {
                    notifyError(getContext().getString(R.string.local_deye_5407_flow_wrong_answer_instruction));
                }
            }

            @Override
            public void onError() {
                // A TCP failure ends the write with the request-failed message.
                notifyError(getContext().getString(R.string.local_deye_5407_flow_request_failed));
            }
        }).execute();
    }
}
