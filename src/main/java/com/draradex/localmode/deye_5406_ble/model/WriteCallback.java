/*
 * Turns the device's reply to one ParamsModel write into a success or failure call on that model's
 * listener, reading context and listener straight from the model.
 */
package com.draradex.localmode.deye_5406_ble.model;

import app.ble.callback.NotifyWriteListener;

import android.app.Activity;
import android.os.Handler;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.command.ReplyOfWriteCommand;

class WriteCallback implements NotifyWriteListener {
    final ParamsModel model;

    WriteCallback(ParamsModel model) {
        this.model = model;
    }

    @Override
    public void onNotifySuccess(byte[] data) {
        String result = new String(data);
        if (result.contains("=")) {
            // A valid reply reports success 500 ms later on the UI thread; otherwise the text
            // after the first "=" is the error, and "X=" gives "" because a limit of -1 keeps
            // trailing empty parts.
            String[] spl = result.split("=", -1);
            if (ReplyOfWriteCommand.isValidReplyCommand(result)) {
                new Handler().postDelayed(() -> ((Activity) model.context).runOnUiThread(model.listener::onWriteSuccess), 500);
            } else {
                String add = spl[1];
                model.listener.onWriteFailed(add);
            }
        } else {
            model.listener.onWriteFailed(result);
        }
    }

    @Override
    public void onWriteSuccess(byte[] data) {
    }

    @Override
    public void onNotifyTimeout() {
        // A timeout or failed write reports a localized message in place of reply text.
        model.listener.onWriteFailed(model.context.getString(R.string.local_deye_5406_error_reply_timeout));
    }

    @Override
    public void onWriteFailed(int i) {
        model.listener.onWriteFailed(model.context.getString(R.string.local_deye_5406_write_failed));
    }
}
