/*
 * Sends a register write request over a SocketTask and checks that the device's reply belongs to
 * it. The reply text is parsed into a ModuleInfo whose ModuleId carries a DeviceCodeShort. The
 * reply is accepted only with version code "01" and when the write frame's prefix plus serial
 * equals the product code plus manufacturer code, ignoring case. A parse failure and a mismatch
 * both report the wrong-answer string, and a socket failure reports request-failed.
 */
package com.draradex.local.invt8404.model;

import android.content.Context;

import app.protocol.RegisterWriteFrame;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.task.SocketCallback;
import com.draradex.local.invt8404.task.SocketTask;
import devicecode.DeviceCodeShort;
import device.module.ModuleId;
import device.module.ModuleInfo;
import protocol.Frame;
import protocol.RequestFrame;

public class VerifyModelAlt extends InstructionModel<RequestFrame, ModuleInfo> {

    public VerifyModelAlt(Context context, PresenterCallbacks.ReplyListener<ModuleInfo> callback) {
        super(context, callback);
    }

    @Override
    protected ModuleInfo parseReply(String replyMessage) {
        ModuleInfo moduleInfo = new ModuleInfo(replyMessage);
        ModuleId moduleId = new ModuleId(replyMessage);
        DeviceCodeShort deviceCode = new DeviceCodeShort(replyMessage);
        moduleId.setDeviceCode(deviceCode);
        moduleInfo.setModuleId(moduleId);
        return moduleInfo;
    }

    @Override
    protected boolean isReplyFor(RequestFrame instruction, ModuleInfo reply) {
        Frame frame = (Frame) instruction.getContent();
        RegisterWriteFrame registerFrame = (RegisterWriteFrame) frame.getText();
        ModuleId moduleId = (ModuleId) reply.getModuleId();

        if (!moduleId.getVersionCode().equals("01")) {
            return false;
        }
        DeviceCodeShort deviceCode = (DeviceCodeShort) moduleId.getDeviceCode();
        String sentCode = registerFrame.getPrefix() + registerFrame.getSerial();
        String recCode = deviceCode.getProductCode() + deviceCode.getManufacturerCode();
        return sentCode.equalsIgnoreCase(recCode);
    }

    @Override
    public void send(final RequestFrame instruction) {
        instruction.toString();
        SocketTask socketTask = new SocketTask(instruction.toBytes(), new SocketCallback() {
            @Override
            public void onResponse(String response) {
                response.toUpperCase();
                ModuleInfo reply;
                // A reply that cannot be parsed is reported as a wrong answer and is not passed
                // on.
                try {
                    reply = parseReply(response);
                } catch (Exception e) {
                    notifyError(getContext().getString(R.string.wrong_answer_instruction));
                    return;
                }

                if (isReplyFor(instruction, reply)) {
                    // Reaches InstructionModel's notifyReply from inside the anonymous callback.
                    VerifyModelAlt.super.notifyReply(reply);
                } else {
                    notifyError(getContext().getString(R.string.wrong_answer_instruction));
                }
            }

            @Override
            public void onError() {
                notifyError(getContext().getString(R.string.request_failed));
            }
        });
        socketTask.execute();
    }
}
