package com.draradex.localmode.dy_5407_full.model;

import app.ble.callback.NotifyWriteListener;
import app.format2.ReplyChecker;

import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLEReplyOfWriteCommand;

/**
 * The BLE outcome of one WriteModel instruction, handled as ReadModel handles a read: a write
 * failure, a notify timeout or a reply that ReplyChecker rejects end the request with an error
 * that has no message; an accepted reply is parsed as a write reply.
 */
public class BleWriteListener implements NotifyWriteListener {
    private final WriteModel model;

    public BleWriteListener(WriteModel model) {
        this.model = model;
    }

    @Override
    public void onWriteSuccess(byte[] value) {
    }

    @Override
    public void onWriteFailed(int code) {
        model.notifyError(null);
    }

    @Override
    public void onNotifySuccess(byte[] value) {
        String reply = new String(value);
        if (ReplyChecker.isOkReply(reply)) {
            model.notifyReply(new BLEReplyOfWriteCommand(reply));
        } else {
            model.notifyError(null);
        }
    }

    @Override
    public void onNotifyTimeout() {
        model.notifyError(null);
    }
}
