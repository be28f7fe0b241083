/*
 * Sends a write instruction over TCP and checks the answer before passing it on. send starts a
 * TcpRequestTask with the instruction's request string. The reply text is parsed into a TextFrame
 * that wraps a ParsedFrame whose text is an ExtendedDataFrame, and that frame is then matched
 * against the sent WriteFrame. Only a matching reply reaches the listener through notifyReply. A
 * parse exception, a mismatch and an empty response each become notifyError with a localized
 * message.
 */
package com.draradex.local.syl3005.model;

import android.content.Context;

import app.frame.parse.ParsedFrame;
import app.frame.parse.TextFrame;
import app.device.frame.WriteFrame;
import protocol2.ExtendedDataFrame;

import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.task.ResponseCallback;
import com.draradex.local.syl3005.task.TcpRequestTask;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

import instruction.SendInstruction;

public class AltVerifyModel extends InstructionModel<SendInstruction, TextFrame> {


    public AltVerifyModel(Context context, PresenterCallbacks.ReplyListener<TextFrame> replyListener) {

        super(context, replyListener);

    }


    @Override
    protected TextFrame parseReply(String reply) {

        // The same reply string is parsed both as a ParsedFrame and as an ExtendedDataFrame; any
        // exception thrown here is caught in send and reported as a wrong answer.
        TextFrame textFrame = new TextFrame(reply);

        ParsedFrame frame = new ParsedFrame(reply);

        frame.setText(new ExtendedDataFrame(reply));

        textFrame.setContent(frame);

        return textFrame;

    }


    @Override
    protected boolean isReplyFor(SendInstruction instruction, TextFrame text) {

        // Precondition: the instruction carries a WriteFrame, and the content is the ParsedFrame
        // built by parseReply.
        WriteFrame sent = (WriteFrame) instruction.getFrameHolder().getFrame();

        ParsedFrame reply = (ParsedFrame) text.getContent();

        // Any subtype other than "01" rejects the reply before the keys are compared.
        if (!reply.getSubtype().equals("01")) {

            return false;

        }

        ExtendedDataFrame dataFrame = (ExtendedDataFrame) reply.getText();

        // The sent prefix plus device serial must equal the reply prefix plus code, ignoring case.
        // For example, "AB"+"12" matches a reply of "ab"+"12".
        String request = sent.getPrefix() + sent.getDeviceSerial();

        String replyKey = dataFrame.getPrefix() + dataFrame.getCode();

        return request.equalsIgnoreCase(replyKey);

    }


    @Override
    public void send(SendInstruction sendInstruction) {

        sendInstruction.toString();

        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onResult(String result) {

                result.toUpperCase();

                TextFrame textFrame;

                try {

                    textFrame = parseReply(result);

                } catch (Exception e) {

                    notifyError(getContext().getString(R.string.wrong_answer_instruction));

                    return;

                }

                if (!isReplyFor(sendInstruction, textFrame)) {

                    notifyError(getContext().getString(R.string.wrong_answer_instruction));

                    return;

                }

                // The qualified super call reaches InstructionModel.notifyReply from inside the
                // anonymous callback.
                AltVerifyModel.super.notifyReply(textFrame);

            }

            // No response text is reported as a failed request, not as a wrong answer.
            @Override
            public void onEmpty() {

                notifyError(getContext().getString(R.string.request_failed));

            }

        };

        TcpRequestTask task = new TcpRequestTask(sendInstruction.getRequest(), callback);

        task.execute();

    }


}
