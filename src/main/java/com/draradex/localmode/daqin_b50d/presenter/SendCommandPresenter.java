/*
 * Sends a text command for the current device and passes the reply to a CommandView. sendCommand
 * pads the command, calls prepare and sends it with the serial from the Device singleton through
 * the InstructionSendModel bound in the constructor. The reply listener then calls complete and
 * either showError or showResult.
 */
package com.draradex.localmode.daqin_b50d.presenter;

import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.model.InstructionSendModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import app.frame.TextValue;
import app.async.ReplyListener;
import send.SendOrder;
import reply.ReplyOrder;

/**
 * 指令发送
 *
 *
 */
public final class SendCommandPresenter extends BasePresenter<SendOrder, ReplyOrder, CommandView> {

    /**
     * Each callback returns early when no view is attached, so a reply that arrives after the view
     * has left is dropped.
     */
    private ReplyListener<ReplyOrder> callback = new ReplyListener<ReplyOrder>() {
        @Override
        public void onError(String s) {
            if (getView() == null) {
                return;
            }
            getView().complete();
            // complete() runs before showError so the view always leaves its pending state. The
            // error message from the model is passed on.
            getView().showError(s);
        }

        @Override
        public void onReply(ReplyOrder o) {
            if (getView() == null) {
                return;
            }
            getView().complete();
            getView().showResult(o.getCredential().getCredential().toString());
        }
    };

    public SendCommandPresenter() {
        bind(new InstructionSendModel(), callback);
    }

    /**
     * Nothing is sent when no view is attached; command must not be null, because its length is
     * read.
     */
    public void sendCommand(String command) {
        if (getView() == null) {
            return;
        }

        // 指令长度为奇数时补0
        if (command.length() % 2 > 0) command = command + "0";

        getView().prepare();

        TextValue textValue = new TextValue();
        textValue.setValue(command);
        sendOrder(new SendOrder(Device.getInstance().getDeviceSN(), textValue));
    }
}
