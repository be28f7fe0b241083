/*
 * Sends a read instruction over TCP and delivers the reply only when it answers that request. The
 * reply string is wrapped as TextFrame → ParsedFrame → DataFrame by parseReply. isReplyFor then
 * compares it with the ReadFrame that was sent. Matching replies go to the listener through
 * notifyReply. Parse exceptions and mismatches are reported as a wrong answer, and an empty
 * response as a failed request.
 */
package com.draradex.local.syl3005.model;

import android.content.Context;

import app.frame.parse.ParsedFrame;
import app.frame.parse.TextFrame;
import app.device.frame.ReadFrame;
import protocol2.DataFrame;

import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.task.ResponseCallback;
import com.draradex.local.syl3005.task.TcpRequestTask;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

import instruction.SendInstruction;


public class VerifyModel extends InstructionModel<SendInstruction, TextFrame> {

    public VerifyModel(Context context, PresenterCallbacks.ReplyListener<TextFrame> replyListener) {
        super(context, replyListener);
    }

    @Override
    protected TextFrame parseReply(String reply) {

        // Both wrappers are built from the same raw string; an exception from either is caught in
        // send.
        TextFrame textFrame = new TextFrame(reply);

        ParsedFrame frame = new ParsedFrame(reply);

        frame.setText(new DataFrame(reply));

        textFrame.setContent(frame);

        return textFrame;

    }

    @Override
    protected boolean isReplyFor(SendInstruction instruction, TextFrame text) {

        // Precondition: the instruction holds a ReadFrame, and the reply content is the
        // ParsedFrame from parseReply.
        ReadFrame readFrame = (ReadFrame) instruction.getFrameHolder().getFrame();

        ParsedFrame frame = (ParsedFrame) text.getContent();

        // Replies whose subtype is not "01" are never matched.
        if (!frame.getSubtype().equals("01")) {
            return false;
        }

        DataFrame dataFrame = (DataFrame) frame.getText();

        // The key is the prefix plus the device serial on the request side and the prefix plus the
        // code on the reply side, compared ignoring case. For example, "AB12" equals "ab12".
        String request = readFrame.getPrefix() + readFrame.getDeviceSerial();
        String reply = dataFrame.getPrefix() + dataFrame.getCode();

        return request.equalsIgnoreCase(reply);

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

                // The qualified super call is needed to reach InstructionModel.notifyReply from
                // the anonymous class.
                VerifyModel.super.notifyReply(textFrame);

            }

            @Override
            public void onEmpty() {

                // An empty response becomes the "request failed" message, not "wrong answer".
                notifyError(getContext().getString(R.string.request_failed));

            }

        };


        TcpRequestTask task = new TcpRequestTask(sendInstruction.getRequest(), callback);

        task.execute();

    }

}
