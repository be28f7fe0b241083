/*
 * Writes a value to a register range using a function "10" command and reports the outcome to the
 * edit presenter. A reply with status "01" calls onDone. A reply with fewer than 35 parts gives
 * status -3, and any other status or a socket failure gives -1; both go to onStatusChanged. The
 * write reply must be at least 35 parts, one more than the reads in this package require.
 */
package com.draradex.localmode.invt.model;

import android.content.Context;

import app.editor.ItemEditContract;
import device.result.ResultCode;

import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.command.ReplyWriteCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.model.socket.SocketCallback;
import com.draradex.localmode.invt.model.socket.SocketClient;

/**
 * Writes register values to the device.
 */

public class RegisterWriteModel {
    /**
     * Used only to resolve localized error messages through ResultCode.
     */
    private Context context;
    /**
     * May be null; the command is still sent, but neither callback reports a result.
     */
    private ItemEditContract.PresenterCallback listener;
    public RegisterWriteModel(Context context, ItemEditContract.PresenterCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The command is sent even when the listener is null; only the reporting checks for it.
     */
    public void write(String serialNumber, int startAddress, int endAddress, String value) {

        SendCommand command = new SendCommand
                .Builder(serialNumber, "10", startAddress, endAddress)
                .value(value)
                .build();

        new SocketClient(new SocketCallback() {
            @Override
            public void onSuccess(String[] messages) {
                if (listener == null) {
                    return;
                }
                if (messages.length < 35) {
                    listener.onStatusChanged(new Status(-3, ResultCode.getErrorMessage(context, -3)));
                } else {
                    String statusCode = new ReplyWriteCommand(messages).getStatusCode();
                    if (!"01".equals(statusCode)) {
                        // Any non-"01" status is reported as the generic -1; unlike ItemRequester,
                        // the device's own error code is not read from the reply.
                        listener.onStatusChanged(new Status(-1, ResultCode.getErrorMessage(context, -1)));
                    } else {
                        listener.onDone();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (listener == null) {
                    return;
                }
                listener.onStatusChanged(new Status(-1, ResultCode.getErrorMessage(context, -1)));
            }
        }).execute(command.toString());
    }

}
