/*
 * Adapts the shared debug sender to this package: frame wraps the typed order in a debug command
 * addressed by the device serial, response takes the business part of an effective Modbus reply,
 * and release drops the callback and cancels any task still running.
 */
package com.draradex.local.afore.three.presenter.debug;

import android.content.Context;

import com.draradex.local.afore.three.model.bean.command.DebugCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseDebugCommand;
import com.draradex.local.syw.base.model.task.DebugOrderSender;

/**
 * The debug console's orders to the device, in this package's logger frames.
 */
public final class DebugPresenter extends DebugOrderSender<DebugContract.DebugCallback> {
    private final String deviceSn;

    public DebugPresenter(Context context, String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    protected String frame(String order) {
        return new DebugCommand.Builder(deviceSn, order).build().toString();
    }

    @Override
    protected String response(String reply) {
        ResponseDebugCommand.ModbusFrame frame = new ResponseDebugCommand(reply).getModbusFrame();
        // A missing or ineffective frame yields null, so the sender reports an error whose reason
        // is the raw reply.
        return frame != null && frame.isEffective() ? frame.getBusiness() : null;
    }

    public void release() {
        cancel();
    }
}
