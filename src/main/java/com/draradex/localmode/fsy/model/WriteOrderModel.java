/*
 * Sends a write request's bytes over a SocketTask and turns the text reply into a ReplyOrder whose
 * data field carries a write-business field, each built from the same string. It mirrors the read
 * channel with two differences: the minimum reply length is 70 instead of 68, and a socket failure
 * reports error "0" instead of null. A short reply goes straight to the listener as "-3",
 * bypassing notifyError.
 */
package com.draradex.localmode.fsy.model;

import app.async.RequestChannel;
import com.draradex.localmode.fsy.order.base.DataField;
import com.draradex.localmode.fsy.order.reply.ReplyDataField;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.task.SocketCallback;
import com.draradex.localmode.fsy.task.SocketTask;

public class WriteOrderModel extends RequestChannel<SendOrder, ReplyOrder> {

    @Override
    public void send(SendOrder order) {
        order.toString();
        SocketTask socketTask = new SocketTask(order.getBytes(), new SocketCallback() {
            @Override
            public void onSuccess(String s) {
                s.toUpperCase();
                // a reply shorter than this cannot hold a complete frame
                if (s.length() < 70) {
                    // Short replies use getListener().onError directly, while socket failures use
                    // notifyError.
                    getListener().onError(String.valueOf(-3));
                    return;
                }
                // All three reply objects receive the same full string, and the business field is
                // linked through the data field before notifyReply.
                ReplyOrder replyOrder = new ReplyOrder(s);
                DataField dataField = new ReplyDataField(s);
                dataField.setBusinessField(new ReplyOfWriteBusinessField(s));
                replyOrder.setDataField(dataField);
                notifyReply(replyOrder);
            }

            @Override
            public void onFailure() {
                notifyError(String.valueOf(0));
            }
        });

        // Nothing is sent until execute is called, and the result arrives only through the
        // callback.
        socketTask.execute();
    }
}
