package com.draradex.local.afore.single.presenter.debug;

import android.content.Context;

import com.draradex.local.afore.single.model.bean.command.DebugCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseDebugCommand;
import com.draradex.local.syw.base.model.task.SocketCommandTask;

/**
 * Sends a raw order typed on the debug console to the device through the logger (the order is
 * the data of a logger frame) and reports the device's response.
 */
public final class DebugPresenter {
    private final Context context;
    private final String deviceSn;
    private DebugContract.Callback callback;
    private SocketCommandTask task;

    public DebugPresenter(Context context, String deviceSn) {
        this.context = context;
        this.deviceSn = deviceSn;
    }

    public void setCallback(DebugContract.Callback callback) {
        this.callback = callback;
    }

    public void send(String order) {
        if (callback != null) {
            callback.prepare();
        }
        String frame;
        try {
            frame = new DebugCommand.Builder(deviceSn, order).build().toString();
        } catch (RuntimeException e) {
            finish(null, e.getMessage());
            return;
        }
        task = new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String response) {
                ResponseDebugCommand reply = new ResponseDebugCommand(response);
                if (reply.getModbusFrame() != null && reply.getModbusFrame().isEffective()) {
                    finish(reply.getModbusFrame().getBusiness(), null);
                } else {
                    finish(null, response);
                }
            }

            @Override
            public void onFailure() {
                finish(null, "");
            }
        }, frame);
        task.execute();
    }

    private void finish(String response, String reason) {
        task = null;
        if (callback == null) {
            return;
        }
        if (response != null) {
            callback.onResponse(response);
        } else {
            callback.onError(reason);
        }
        callback.complete();
    }

    public void destroy() {
        callback = null;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
