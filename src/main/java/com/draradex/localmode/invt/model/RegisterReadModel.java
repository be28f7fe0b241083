/*
 * Reads one register range with a function "03" command and passes the value, converted to an int,
 * to the listener's onProgress. A reply with fewer than 34 parts, a status other than "01" or a
 * socket failure calls onFinished instead. No error code is reported, and a successful read does
 * not call onFinished.
 */
package com.draradex.localmode.invt.model;

import app.util.HexUtils;
import callbacks.Callbacks;

import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.command.ReplyReadCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.model.socket.SocketCallback;
import com.draradex.localmode.invt.model.socket.SocketClient;

/**
 * Reads a register value from the device.
 */

public class RegisterReadModel {
    /**
     * When either the listener or the register is null, the method returns without sending
     * anything and without any callback.
     */
    public void read(String serialNumber, Register register, final Callbacks.Listener listener) {
        if (listener == null || register == null) {
            return;
        }
        SendCommand command = new SendCommand
                .Builder(serialNumber, "03", register.getStartAddress(), register.getEndAddress())
                .build();

        new SocketClient(new SocketCallback() {
            @Override
            public void onSuccess(String[] messages) {

                if (messages.length < 34) {
                    listener.onFinished();
                    return;
                }
                ReplyReadCommand replyReadCommand = new ReplyReadCommand(messages);
                if (!"01".equals(replyReadCommand.getStatusCode())) {
                    listener.onFinished();
                    return;
                }
                String value = replyReadCommand.getValue();
                // The reply's value text becomes the single int passed to onProgress.
                int val = HexUtils.hexToInt(value);
                listener.onProgress(val);
            }

            @Override
            public void onFailure() {
                listener.onFinished();
            }
        }).execute(command.toString());
    }


}
